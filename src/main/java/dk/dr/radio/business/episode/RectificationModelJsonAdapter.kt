/*
 * Reads and writes RectificationModel as a JSON object with the keys status, text and url, using
 * one Moshi adapter per field type. fromJson matches each key by its index in options, collects
 * the values, and then builds the model. toJson always writes the three keys in a fixed order.
 */
package dk.dr.radio.business.episode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RectificationModelJsonAdapter(moshi: Moshi) : JsonAdapter<RectificationModel>() {
    /**
     * The order here sets the indices 0, 1 and 2 that fromJson's when relies on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status",
            "text",
            "url")

    private val statusAdapter: JsonAdapter<RectificationModel.Status> =
            moshi.adapter(RectificationModel.Status::class.java,
            emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RectificationModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RectificationModel {
        var status: RectificationModel.Status? = null
        var text: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching option, or -1 for an unknown key. If a
            // key repeats, its later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for status or text throws, while url accepts null.
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing status or text key throws here, while a missing url leaves the model's url
        // null.
        return RectificationModel(
                status ?: throw Util.missingProperty("status", "status", reader),
                text ?: throw Util.missingProperty("text", "text", reader),
                url
        )
    }

    override fun toJson(writer: JsonWriter, value_: RectificationModel?) {
        // A null model is rejected, so writing nullable values needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
