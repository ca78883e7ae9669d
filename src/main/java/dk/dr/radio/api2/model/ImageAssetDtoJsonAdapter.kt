/*
 * Converts ImageAssetDto to and from JSON through Moshi. fromJson reads one object, matching names
 * by their position in options and skipping unknown ones. It then builds the object directly, with
 * no default handling: id, target and ratio must be present and non-null, while blurHash may be
 * absent or null. toJson always writes all four names, in the same order as options.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImageAssetDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImageAssetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "target", "ratio",
      "blurHash")

  /**
   * Shared by id and target; it yields a non-null String, so a JSON null for either is rejected in
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val ratioDtoAdapter: JsonAdapter<ImageAssetDto.RatioDto> =
      moshi.adapter(ImageAssetDto.RatioDto::class.java,  emptySet(), "ratio")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "blurHash")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ImageAssetDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ImageAssetDto {
    var id: String? = null
    var target: String? = null
    var ratio: ImageAssetDto.RatioDto? = null
    var blurHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and a null value throws, naming both the
        // property and the JSON key.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
            "target", reader)
        2 -> ratio = ratioDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio",
            "ratio", reader)
        3 -> blurHash = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing required field is reported only here, after the whole object has been read.
    return ImageAssetDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        target = target ?: throw Util.missingProperty("target", "target", reader),
        ratio = ratio ?: throw Util.missingProperty("ratio", "ratio", reader),
        blurHash = blurHash
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImageAssetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("target")
    stringAdapter.toJson(writer, value_.target)
    writer.name("ratio")
    ratioDtoAdapter.toJson(writer, value_.ratio)
    writer.name("blurHash")
    nullableStringAdapter.toJson(writer, value_.blurHash)
    writer.endObject()
  }
}
