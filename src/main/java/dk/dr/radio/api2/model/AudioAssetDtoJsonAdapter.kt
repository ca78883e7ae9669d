/*
 * Reads and writes AudioAssetDto JSON with Moshi and mixes optional and required fields. fromJson
 * maps each member by its index in options to a typed adapter. target and bitrate may be absent or
 * null and then stay null, while format and url must be present and non-null. toJson emits all
 * four names in order and passes nulls to the nullable adapters.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "SpellCheckingInspection")
public class AudioAssetDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioAssetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("target",
      "format",
      "bitrate",
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "target")

  private val formatDtoAdapter: JsonAdapter<FormatDto> =
      moshi.adapter(FormatDto::class.java, emptySet(), "format")

  /**
   * javaObjectType requests the boxed Integer type, whose Moshi adapter accepts a JSON null and
   * returns a Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bitrate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * 35 = 21 + 13 + 1, the length of "GeneratedJsonAdapter(AudioAssetDto)".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AudioAssetDto").append(')') }

  public override fun fromJson(reader: JsonReader): AudioAssetDto {
    var target: String? = null
    var format: FormatDto? = null
    var bitrate: Int? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so an explicit null and an absent member both leave target
        // null.
        0 -> target = nullableStringAdapter.fromJson(reader)
        1 -> format = formatDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format",
            "format", reader)
        2 -> bitrate = nullableIntAdapter.fromJson(reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only format and url are validated; for target and bitrate the result cannot tell a missing
    // member from an explicit null.
    return AudioAssetDto(
        target = target,
        format = format ?: throw Util.missingProperty("format", "format", reader),
        bitrate = bitrate,
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * A null target or bitrate is handed to its nullable adapter rather than rejected; only the
   * object itself must be non-null.
   */
  public override fun toJson(writer: JsonWriter, value_: AudioAssetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("format")
    formatDtoAdapter.toJson(writer, value_.format)
    writer.name("bitrate")
    nullableIntAdapter.toJson(writer, value_.bitrate)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
