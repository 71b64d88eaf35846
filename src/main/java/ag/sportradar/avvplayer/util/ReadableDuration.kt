package ag.sportradar.avvplayer.util

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formats a duration as "mm:ss", or "h:mm:ss" from one hour on. Negative values (positions behind
 * a live edge) keep their sign, e.g. -20000 gives "-00:20".
 */
fun fromMillisToReadableDuration(millis: Long): String {
    val sign = if (millis < 0) "-" else ""
    val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.abs(millis))
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format(Locale.US, "%s%d:%02d:%02d", sign, hours, minutes, seconds)
    } else {
        String.format(Locale.US, "%s%02d:%02d", sign, minutes, seconds)
    }
}

/**
 * Receiver form of [fromMillisToReadableDuration]; the JVM name keeps it apart from the plain form,
 * which has the same JVM signature.
 */
@JvmName("fromMillisToReadableDurationExt")
fun Long.fromMillisToReadableDuration(): String = fromMillisToReadableDuration(this)
