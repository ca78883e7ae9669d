/*
 * Converts ChannelIndexPointDto to and from a JSON object. fromJson collects the five keys in any
 * order and skips unknown ones. It builds the object only when title, type, duration and
 * playedTime are all present and non-null; description may be absent or null. The JSON key
 * durationMilliseconds maps to the duration property in both directions, and how its value becomes
 * a Duration, like the playedTime conversion, is left to the adapters the Moshi instance supplies.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Duration
import java.time.OffsetDateTime

class ChannelIndexPointDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelIndexPointDto>() {
  /**
   * Order matters: selectName returns the position here, so "durationMilliseconds" is index 3 and
   * lands in the duration branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "type",
      "durationMilliseconds", "playedTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val typeDtoAdapter: JsonAdapter<IndexPointDto.TypeDto> =
      moshi.adapter(IndexPointDto.TypeDto::class.java, emptySet(), "type")

  /**
   * Moshi has no built-in adapter for Duration or OffsetDateTime, so constructing this class fails
   * unless the Moshi instance was given adapters for these types.
   */
  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "playedTime")

  /**
   * 42 is the length of "GeneratedJsonAdapter(ChannelIndexPointDto)".
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChannelIndexPointDto").append(')') }

  override fun fromJson(reader: JsonReader): ChannelIndexPointDto {
    var title: String? = null
    var description: String? = null
    var type: IndexPointDto.TypeDto? = null
    var duration: Duration? = null
    var playedTime: OffsetDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // title
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // type
          type = typeDtoAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        3 -> {
          // duration
          duration = durationAdapter.fromJson(reader)
          // A key that is present with a null value throws unexpectedNull, naming both duration
          // and its JSON key. A missing key is caught only after the loop, by missingProperty.
          if (duration == null) {
            throw Util.unexpectedNull("duration", "durationMilliseconds", reader)
          }
        }
        4 -> {
          // playedTime
          playedTime = offsetDateTimeAdapter.fromJson(reader)
          if (playedTime == null) {
            throw Util.unexpectedNull("playedTime", "playedTime", reader)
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
    // This type has no defaults, so the constructor is called directly. Any required field still
    // null throws missingProperty, and the first missing one in parameter order is the one
    // reported.
    return ChannelIndexPointDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        duration = duration ?: throw Util.missingProperty("duration", "durationMilliseconds",
            reader),
        playedTime = playedTime ?: throw Util.missingProperty("playedTime", "playedTime", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChannelIndexPointDto?) {
    // Null input throws. The written keys mirror options, with duration under
    // durationMilliseconds.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("type")
    typeDtoAdapter.toJson(writer, value_.type)
    writer.name("durationMilliseconds")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("playedTime")
    offsetDateTimeAdapter.toJson(writer, value_.playedTime)
    writer.endObject()
  }
}
