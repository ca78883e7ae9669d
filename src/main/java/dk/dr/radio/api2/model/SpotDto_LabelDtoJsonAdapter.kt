/*
 * Maps SpotDto.LabelDto to and from a JSON object with the keys "text" and "type", each handled by
 * its own adapter from moshi. text may be absent or null. type must be present and non-null, or
 * fromJson throws. Unknown keys are skipped, and toJson writes both keys in the same order as the
 * options list.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpotDto_LabelDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<dk.dr.radio.api2.model.SpotDto.LabelDto>() {
  /**
   * Each name's position is the index matched by the when in fromJson, so this order must stay in
   * step with those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val labelTypeDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.SpotDto.LabelTypeDto> =
      moshi.adapter(dk.dr.radio.api2.model.SpotDto.LabelTypeDto::class.java, emptySet(), "type")

  /**
   * 38 = 21 for the prefix + 16 for "SpotDto.LabelDto" + 1 for the bracket.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SpotDto.LabelDto").append(')') }


  override fun fromJson(reader: JsonReader): dk.dr.radio.api2.model.SpotDto.LabelDto {
    var text: String? = null
    var type: dk.dr.radio.api2.model.SpotDto.LabelTypeDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null and an absent key both leave text null, so the two cases cannot be told
        // apart afterwards.
        0 -> text = nullableStringAdapter.fromJson(reader)
        1 -> {
            type = labelTypeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // type is checked only after the whole object has been read, so a missing key is reported at
    // the end of the object, not where it was expected.
    return dk.dr.radio.api2.model.SpotDto.LabelDto(
      text = text,
      type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: dk.dr.radio.api2.model.SpotDto.LabelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("type")
    labelTypeDtoAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
