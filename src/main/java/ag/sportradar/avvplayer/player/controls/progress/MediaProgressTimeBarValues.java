package ag.sportradar.avvplayer.player.controls.progress;

/**
 * The time bar part of {@link MediaProgressUIValues}. Declared in Java so that implementations
 * override the getters while callers read them as properties (values.timeBarProgress).
 */
public interface MediaProgressTimeBarValues {

    long getTimeBarProgress();

    long getTimeBarBuffer();

    long getTimeBarDuration();

    LiveIndicatorState getLiveIndicatorState();
}
