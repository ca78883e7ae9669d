/*
 * Converts VisualIdentityDto to and from a JSON object with the optional keys "gradient" and
 * "colors". Each key is handed to a nullable adapter from moshi, one for ColorListDto and one for
 * ColorsDto. No key is required, so an empty object gives a VisualIdentityDto with both fields
 * null. Unknown keys are skipped, and toJson writes both keys, passing any null field to its
 * nullable adapter.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VisualIdentityDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<dk.dr.radio.api2.model.VisualIdentityDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gradient", "colors")

  private val nullableColorListDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.ColorListDto?> =
      moshi.adapter(dk.dr.radio.api2.model.ColorListDto::class.java, emptySet(), "gradient")

  private val nullableColorsDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.ColorsDto?> =
      moshi.adapter(dk.dr.radio.api2.model.ColorsDto::class.java, emptySet(), "colors")

  /**
   * 39 = 21 for the prefix + 17 for "VisualIdentityDto" + 1 for the bracket.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("VisualIdentityDto").append(')') }


  override fun fromJson(reader: JsonReader): dk.dr.radio.api2.model.VisualIdentityDto {
    var gradient: dk.dr.radio.api2.model.ColorListDto? = null
    var colors: dk.dr.radio.api2.model.ColorsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null and an absent key both leave the field null, and a repeated key keeps
        // the last value read.
        0 -> gradient = nullableColorListDtoAdapter.fromJson(reader)
        1 -> colors = nullableColorsDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No presence check is needed here, because both constructor arguments accept null.
    return dk.dr.radio.api2.model.VisualIdentityDto(
      gradient = gradient,
      colors = colors
    )
  }

  /**
   * A null value throws instead of writing a JSON null; callers that need nulls must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: dk.dr.radio.api2.model.VisualIdentityDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gradient")
    nullableColorListDtoAdapter.toJson(writer, value_.gradient)
    writer.name("colors")
    nullableColorsDtoAdapter.toJson(writer, value_.colors)
    writer.endObject()
  }
}
