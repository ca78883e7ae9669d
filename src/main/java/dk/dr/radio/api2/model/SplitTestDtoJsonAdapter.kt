/*
 * Converts SplitTestDto to and from a JSON object whose only recognised key is "trackingKey", an
 * optional string. fromJson skips any other key and stores whatever the adapter returns for
 * "trackingKey" without a null check. It builds the object even if the key never appeared. toJson
 * writes the key back from the stored value.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SplitTestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplitTestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("trackingKey")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "trackingKey")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SplitTestDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SplitTestDto {
        // Stays null when the key is absent, and that null is passed straight to the constructor
        // rather than treated as an error.
        var trackingKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trackingKey = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SplitTestDto(
                trackingKey = trackingKey
            )
    }

    override fun toJson(writer: JsonWriter, value_: SplitTestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trackingKey")
        nullableStringAdapter.toJson(writer, value_.trackingKey)
        writer.endObject()
    }
}
