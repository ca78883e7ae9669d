/*
 * Converts Range to and from a JSON object with the keys "date" and "offset", passing each value
 * to an adapter taken from the supplied Moshi. fromJson scans the object's names once, keeps the
 * last value seen for each known key, skips any other key, and then builds a Range. toJson always
 * writes both keys and hands nulls on to the inner adapters.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime

class RangeJsonAdapter(moshi: Moshi) : JsonAdapter<Range>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 for date and 1 for
     * offset.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("date", "offset")

    /**
     * Both inner adapters are looked up once, at construction, and reused on every call.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(),
            "date"
        )

    /**
     * javaObjectType requests the boxed Double, so the offset may be null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(),
        "offset"
    )


    override fun fromJson(reader: JsonReader): Range? {
        reader.beginObject()
        var date: OffsetDateTime? = null
        var offset: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key appears twice, the later value overwrites the earlier one; a missing
                // key leaves its field null.
                0 -> date = nullableOffsetDateTimeAdapter.fromJson(reader)

                1 -> offset = nullableDoubleAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object for the
        // caller.
        reader.endObject()
        return Range(
            date = date,
            offset = offset
        )
    }

    override fun toJson(writer: JsonWriter, value_: Range?) {
        // A null Range is rejected here; the message points to nullSafe(), which wraps this
        // adapter so that it writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.date)
        writer.name("offset")
        nullableDoubleAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 is the exact length of the result: 21 characters for the prefix, 5 for the name and 1
        // for the parenthesis.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Range").append(')')
        }
    }
}
