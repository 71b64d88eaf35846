/*
 * Holds seek-button, progress bar, time-label and hide-delay settings as read-only values. Because
 * the constructor is private, they can only be made through Builder. Builder starts from defaults:
 * a 10 s seek, every flag enabled and a 3000 ms delay. Each setter returns the builder for
 * chaining. build copies the current values into a new instance, so changing the builder
 * afterwards leaves instances already built unchanged.
 */
package ag.sportradar.avvplayer.player.controls

import java.util.concurrent.TimeUnit

/**
 * The config's seek and time-label settings; [controlBarHideDelayMs] of 0 keeps the controls shown.
 */
class TimeSkip private constructor(
    val seekButtonSeconds: Int,
    val enableSeekBehind: Boolean,
    val enableSeekForward: Boolean,
    val enableProgressbar: Boolean,
    val enableTimeLabels: Boolean,
    val controlBarHideDelayMs: Long
) {

    class Builder {
        private var seekButtonSeconds = 10
        private var enableSeekBehind = true
        private var enableSeekForward = true
        private var enableProgressbar = true
        private var enableTimeLabels = true
        private var controlBarHideDelayMs = 3000L

        fun seekButtonSeconds(seconds: Int) = apply { seekButtonSeconds = seconds }
        fun enableSeekBehind(enabled: Boolean) = apply { enableSeekBehind = enabled }
        fun enableSeekForward(enabled: Boolean) = apply { enableSeekForward = enabled }
        fun enableProgressbar(enabled: Boolean) = apply { enableProgressbar = enabled }
        fun enableTimeLabels(enabled: Boolean) = apply { enableTimeLabels = enabled }
        /**
         * Stores the delay in milliseconds; for example, 5 with TimeUnit.SECONDS becomes 5000.
         */
        fun controlBarHideDelay(delay: Int, unit: TimeUnit) =
            apply { controlBarHideDelayMs = unit.toMillis(delay.toLong()) }

        fun build() = TimeSkip(
            seekButtonSeconds, enableSeekBehind, enableSeekForward,
            enableProgressbar, enableTimeLabels, controlBarHideDelayMs
        )
    }
}
