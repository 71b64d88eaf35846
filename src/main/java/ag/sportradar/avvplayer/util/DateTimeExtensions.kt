package ag.sportradar.avvplayer.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * Prints the date with a Joda pattern in the given locale. A null [timeZone] keeps the date's own
 * zone; otherwise it is a zone id such as "Europe/Paris".
 */
fun DateTime.print(pattern: String, locale: Locale, timeZone: String?): String {
    var formatter = DateTimeFormat.forPattern(pattern).withLocale(locale)
    if (timeZone != null) {
        formatter = formatter.withZone(DateTimeZone.forID(timeZone))
    }
    return formatter.print(this)
}
