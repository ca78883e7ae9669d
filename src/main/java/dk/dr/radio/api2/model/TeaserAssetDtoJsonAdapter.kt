/*
 * Converts TeaserAssetDto to and from a JSON object with six keys: type, target, isStreamLive,
 * format, bitrate and url. Each key has its own adapter from moshi. target and bitrate use
 * nullable adapters and may be absent or null, while the other four must be present with non-null
 * values. fromJson accepts the keys in any order, skips unknown ones and checks that required keys
 * are present only after the object closes. toJson writes all six keys in options order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TeaserAssetDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<dk.dr.radio.api2.model.TeaserAssetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "target", "isStreamLive",
      "format", "bitrate", "url")

  private val assetTypeDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.AssetTypeDto> =
      moshi.adapter(dk.dr.radio.api2.model.AssetTypeDto::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "target")

  /**
   * This adapter is built from the primitive boolean class; the check at case 2 reports any null
   * result through unexpectedNull, naming isStreamLive.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isStreamLive")

  private val formatDtoAdapter: JsonAdapter<dk.dr.radio.api2.model.FormatDto> =
      moshi.adapter(dk.dr.radio.api2.model.FormatDto::class.java, emptySet(), "format")

  /**
   * The boxed Int type allows bitrate to be null, so an absent bitrate and a JSON null both end as
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bitrate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * 36 = 21 for the prefix + 14 for "TeaserAssetDto" + 1 for the bracket.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TeaserAssetDto").append(')') }


  override fun fromJson(reader: JsonReader): dk.dr.radio.api2.model.TeaserAssetDto {
    var type: dk.dr.radio.api2.model.AssetTypeDto? = null
    var target: String? = null
    var isStreamLive: Boolean? = null
    var format: dk.dr.radio.api2.model.FormatDto? = null
    var bitrate: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The cases 0 to 5 follow the order of the options list; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> type = assetTypeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> target = nullableStringAdapter.fromJson(reader)
        2 -> {
            isStreamLive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStreamLive",
            "isStreamLive", reader)
        }
        3 -> format = formatDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
        4 -> bitrate = nullableIntAdapter.fromJson(reader)
        5 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"type":…, "isStreamLive":true, "format":…, "url":…} builds an object with target
    // and bitrate null, but dropping "url" from it throws missingProperty for url.
    return dk.dr.radio.api2.model.TeaserAssetDto(
      type = type ?: throw Util.missingProperty("type", "type", reader),
      target = target,
      isStreamLive = isStreamLive ?: throw Util.missingProperty("isStreamLive", "isStreamLive",
          reader),
      format = format ?: throw Util.missingProperty("format", "format", reader),
      bitrate = bitrate,
      url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * A null value throws; callers that need to write null must wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: dk.dr.radio.api2.model.TeaserAssetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    assetTypeDtoAdapter.toJson(writer, value_.type)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("isStreamLive")
    booleanAdapter.toJson(writer, value_.isStreamLive)
    writer.name("format")
    formatDtoAdapter.toJson(writer, value_.format)
    writer.name("bitrate")
    nullableIntAdapter.toJson(writer, value_.bitrate)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
