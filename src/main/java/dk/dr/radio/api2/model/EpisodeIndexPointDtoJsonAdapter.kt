/*
 * Converts between JSON objects and EpisodeIndexPointDto, mapping the Kotlin properties duration
 * and offset to the JSON keys durationMilliseconds and offsetMilliseconds. fromJson stores each
 * recognised key in a local and skips unknown keys. After the object closes, it checks the
 * required values and calls the constructor directly. title, type and offset are required, while
 * description and duration may be null or missing. How a Duration is encoded depends on the
 * Duration adapter the Moshi instance supplies in init.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Duration

class EpisodeIndexPointDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodeIndexPointDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "description",
        "type",
        "durationMilliseconds",
        "offsetMilliseconds")
    private val stringAdapter: JsonAdapter<String>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val typeDtoAdapter: JsonAdapter<IndexPointDto.TypeDto>
    /**
     * Both Duration adapters come from the same type lookup; they differ in the field name given
     * for error messages and in the non-null checks fromJson adds around durationAdapter.
     */
    private val nullableDurationAdapter: JsonAdapter<Duration?>
    private val durationAdapter: JsonAdapter<Duration>
    override fun toString(): String {
        val result = "GeneratedJsonAdapter(" + "EpisodeIndexPointDto" + ')'
        return result
    }

    override fun fromJson(reader: JsonReader): EpisodeIndexPointDto {
        var title: String? = null
        var description: String? = null
        var type: IndexPointDto.TypeDto? = null
        var duration: Duration? = null
        var offset: Duration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index is the key's position in options, so 3 means durationMilliseconds and 4
            // means offsetMilliseconds.
            when (reader.selectName(this.options)) {
                0 -> {
                    title = this.stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    type = this.typeDtoAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                3 -> {
                    duration = this.nullableDurationAdapter.fromJson(reader)
                }
                4 -> {
                    // Errors name both the Kotlin property and its JSON key, here offset and
                    // offsetMilliseconds, so a failure points to the right place in the payload.
                    offset = this.durationAdapter.fromJson(reader)
                    if (offset == null) {
                        throw Util.unexpectedNull("offset",
                            "offsetMilliseconds",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run title, then type, then offset, so when several values are missing only
        // the first in that order is reported.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        } else {
            if (type == null) {
                throw Util.missingProperty("type", "type", reader)
            } else {
                if (offset == null) {
                    throw Util.missingProperty("offset",
                        "offsetMilliseconds",
                        reader)
                } else {
                    // description and duration stay null when their keys were absent.
                    return EpisodeIndexPointDto(title, description, type, duration,
                        offset)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: EpisodeIndexPointDto?) {
        // Null is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("type")
        this.typeDtoAdapter.toJson(writer, value.type)
        // The JSON key is written rather than the property name, so the output reads back through
        // fromJson.
        writer.name("durationMilliseconds")
        this.nullableDurationAdapter.toJson(writer, value.duration)
        writer.name("offsetMilliseconds")
        this.durationAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    init {
        this.stringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "title")
        this.nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "description")
        this.typeDtoAdapter = moshi.adapter(
            IndexPointDto.TypeDto::class.java,
            emptySet(),
            "type")
        this.nullableDurationAdapter = moshi.adapter(
            Duration::class.java,
            emptySet(),
            "duration")
        this.durationAdapter = moshi.adapter(
            Duration::class.java,
            emptySet(),
            "offset")
    }
}
