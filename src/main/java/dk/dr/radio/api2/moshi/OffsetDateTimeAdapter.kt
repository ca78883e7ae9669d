package dk.dr.radio.api2.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.OffsetDateTime

/**
 * OffsetDateTime is read and written as ISO-8601 text, e.g. 2024-05-01T12:00:00+02:00; null stays null.
 */
object OffsetDateTimeAdapter : JsonAdapter<OffsetDateTime>() {
    override fun fromJson(reader: JsonReader): OffsetDateTime? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else OffsetDateTime.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: OffsetDateTime?) {
        writer.value(value?.toString())
    }
}
