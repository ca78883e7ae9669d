/*
 * Converts a JSON object holding the string fields "primary" and "secondary" to and from
 * ChannelDto.ColorsDto with Moshi. Reading matches each key against a fixed options table, rejects
 * explicit JSON nulls, skips unknown keys, and checks that both fields were present only after the
 * object is closed. Writing emits both fields in a fixed order and refuses a null value.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelDto_ColorsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelDto.ColorsDto>() {
  /**
   * selectName returns the index into this list: 0 for "primary", 1 for "secondary", and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary")

  /**
   * A single String adapter serves both fields; when it yields null for a JSON null, the null
   * checks below throw.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "primary")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChannelDto.ColorsDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelDto.ColorsDto {
    var primary: String? = null
    var secondary: String? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            primary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary",
                "primary", reader)
        }
        1 -> {
            secondary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondary",
                "secondary", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, once the whole object has been consumed; for example,
    // {"primary":"#fff"} fails on the absent "secondary".
    return ChannelDto.ColorsDto(
        primary = primary ?: throw Util.missingProperty("primary", "primary", reader),
        secondary = secondary ?: throw Util.missingProperty("secondary", "secondary", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChannelDto.ColorsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("primary")
    stringAdapter.toJson(writer, value.primary)
    writer.name("secondary")
    stringAdapter.toJson(writer, value.secondary)
    writer.endObject()
  }
}
