/*
 * Holds a raw date string and its parsed Joda DateTime, and parses again whenever the pattern
 * changes. Formatted output uses the parsed value and falls back to the raw string when parsing
 * failed.
 */
package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.config.AVVConfigItem
import ag.sportradar.avvplayer.util.print
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

class AVVDate(val rawDateString: String, dateFormatPattern: String = AVV_DATE_PATTERN) : AVVConfigItem<AVVDate> {

    var dateTime: DateTime? = parseDate(rawDateString, dateFormatPattern)

    // Changing the pattern re-parses the raw date string
    var dateFormatPattern: String = dateFormatPattern
        set(value) {
            field = value
            dateTime = parseDate(rawDateString, value)
        }

    /**
     * Any failure, whether a bad pattern or a string that does not match it, yields null instead
     * of throwing.
     */
    private fun parseDate(rawDate: String, dateFormatPattern: String): DateTime? {
        var dateTime: DateTime?
        try {
            val formatter = DateTimeFormat.forPattern(dateFormatPattern)
            dateTime = formatter.parseDateTime(rawDate)
        } catch (e: Exception) {
            dateTime = null
        }

        return dateTime
    }

    fun printDate(outputPattern: String, locale: Locale = Locale.getDefault(), timeZone: String? = null): String {
        return dateTime?.print(outputPattern, locale, timeZone) ?: rawDateString
    }

    companion object {
        @JvmStatic
        val AVV_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
