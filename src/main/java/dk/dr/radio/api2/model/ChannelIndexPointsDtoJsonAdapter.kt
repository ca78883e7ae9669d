/*
 * Converts ChannelIndexPointsDto to and from a JSON object with three required keys. fromJson
 * reads them in any order, skips unknown keys, and rejects a null or missing value for any of
 * them. The JSON keys channel and items fill the spot and entries properties. The items list is
 * read element by element through the adapter for ChannelIndexPointDto, and toJson writes the same
 * three keys back.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChannelIndexPointsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelIndexPointsDto>() {
  /**
   * Indices 0, 1 and 2 here select the when branches in fromJson, so this order must stay aligned
   * with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "channel", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val referenceDtoAdapter: JsonAdapter<SpotDto.ReferenceDto> =
      moshi.adapter(SpotDto.ReferenceDto::class.java, emptySet(), "spot")

  private val listOfChannelIndexPointDtoAdapter: JsonAdapter<List<ChannelIndexPointDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChannelIndexPointDto::class.java),
      emptySet(), "entries")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChannelIndexPointsDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelIndexPointsDto {
    var id: String? = null
    var channel: SpotDto.ReferenceDto? = null
    var items: List<ChannelIndexPointDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Errors name both sides. For example, "channel": null gives unexpectedNull("spot",
      // "channel"), which points at the key a maintainer sees in the JSON.
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          // channel
          channel = referenceDtoAdapter.fromJson(reader)
          if (channel == null) {
            throw Util.unexpectedNull("spot", "channel", reader)
          }
        }
        2 -> {
          // items
          items = listOfChannelIndexPointDtoAdapter.fromJson(reader)
          if (items == null) {
            throw Util.unexpectedNull("entries", "items", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three are required and none has a default, so one missing key, such as items, throws
    // missingProperty for entries instead of building a partial object.
    return ChannelIndexPointsDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        spot = channel ?: throw Util.missingProperty("spot", "channel", reader),
        entries = items ?: throw Util.missingProperty("entries", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelIndexPointsDto?) {
    // Writing null throws; wrap this adapter with nullSafe() to emit a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("channel")
    referenceDtoAdapter.toJson(writer, value_.spot)
    writer.name("items")
    listOfChannelIndexPointDtoAdapter.toJson(writer, value_.entries)
    writer.endObject()
  }
}
