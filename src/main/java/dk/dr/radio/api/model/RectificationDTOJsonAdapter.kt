/*
 * Reads and writes RectificationDTO as a JSON object with keys status, text and link, where status
 * and text are required and non-null while link may be absent or null. fromJson gathers values
 * into locals keyed by the options index and builds the DTO after the object closes. toJson writes
 * status, text and link in that order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RectificationDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RectificationDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "text", "link")

    private val rectificationStatusAdapter: JsonAdapter<RectificationStatus> =
        moshi.adapter(RectificationStatus::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Nullable, so that a JSON null or a missing link both yield a null link instead of an error.
     */
    private val nullableLinkAdapter: JsonAdapter<Link?> =
        moshi.adapter(Link::class.java, emptySet(), "link")

    /**
     * Capacity 38 is the exact length of the returned text: 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RectificationDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): RectificationDTO {
        var status: RectificationStatus? = null
        var text: String? = null
        var link: Link? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The status string is decoded by Moshi's enum handling, using the @Json names on
                // RectificationStatus.
                0 -> status = rectificationStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                2 -> link = nullableLinkAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status and text are checked for absence; link stays null when its key never
        // appeared.
        return RectificationDTO(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            link = link
        )
    }

    override fun toJson(writer: JsonWriter, value_: RectificationDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        rectificationStatusAdapter.toJson(writer, value_.status)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("link")
        nullableLinkAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
