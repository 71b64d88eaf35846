package ag.sportradar.android.spott.api.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import org.joda.time.DateTime

/**
 * Reads the API's ISO 8601 timestamps, e.g. "2021-03-01T18:30:00+01:00", as DateTime in the
 * device's time zone, and writes them back in ISO form. JSON null stays null.
 */
class DateTimeTypeAdapter : TypeAdapter<DateTime>() {

    override fun write(out: JsonWriter, value: DateTime?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toString())
        }
    }

    override fun read(reader: JsonReader): DateTime? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return DateTime(reader.nextString())
    }
}
