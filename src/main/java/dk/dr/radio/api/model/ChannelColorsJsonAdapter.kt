/*
 * Reads and writes ChannelColors as a JSON object with two required string keys, primary and
 * secondary. Unknown keys are skipped. An explicit null for either key throws unexpectedNull, and
 * a missing key throws missingProperty once the object is closed. Writing always emits both keys
 * and refuses a null value.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@kotlin.OptIn(ExperimentalStdlibApi::class)
internal class ChannelColorsJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelColors>() {
    /**
     * Index 0 is primary and index 1 is secondary in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "primary")

    override fun toString(): String = "GeneratedJsonAdapter(ChannelColors)"

    override fun fromJson(reader: JsonReader): ChannelColors {
        reader.beginObject()
        var primary: String? = null
        var secondary: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last one wins.
                0 -> primary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("primary", "primary", reader)
                1 -> secondary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("secondary", "secondary", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so a missing key is reported only after the whole
        // object has been consumed.
        return ChannelColors(
            primary = primary ?: throw missingProperty("primary", "primary", reader),
            secondary = secondary ?: throw missingProperty("secondary", "secondary", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChannelColors?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        stringAdapter.toJson(writer, value_.primary)
        writer.name("secondary")
        stringAdapter.toJson(writer, value_.secondary)
        writer.endObject()
    }
}
