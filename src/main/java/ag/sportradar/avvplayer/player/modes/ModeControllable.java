package ag.sportradar.avvplayer.player.modes;

/**
 * Switches the player between inline and presentation (fullscreen) mode. Declared in Java so that
 * callers may use both getCurrentMode() and the currentMode property.
 */
public interface ModeControllable {

    PlayerMode getCurrentMode();

    /**
     * True when the player may only be shown in presentation mode, so there is nothing to toggle.
     */
    boolean presentationModeOnly();

    void enterPresentationMode();

    void exitPresentationMode();
}
