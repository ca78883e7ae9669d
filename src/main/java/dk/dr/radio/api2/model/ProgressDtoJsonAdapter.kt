/*
 * Converts ProgressDto to and from a JSON object keyed milliseconds, timestamp, state and
 * isDeleted. Each property uses its own adapter, looked up from Moshi in the constructor. fromJson
 * fills nullable locals while scanning the names and then builds the object, requiring three of
 * the four members. toJson mirrors the reading side but emits only the four members it reads.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

/**
 * Reads and writes ProgressDto. milliseconds, timestamp and state are required; isDeleted may be
 * absent or null. episode is not read (no EpisodeDto adapter is asked for) and parses as null.
 */
public class ProgressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProgressDto>() {
  /**
   * Index 0 is the JSON name milliseconds, stored in the local progressInMilliseconds. Index 3 is
   * isDeleted, which is the only member with no null check.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("milliseconds",
      "timestamp", "state", "isDeleted")

  /**
   * milliseconds is a Long, so values above Int range, such as 3000000000 ms (about 833 hours),
   * still parse.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "milliseconds")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "timestamp")

  private val stateDtoAdapter: JsonAdapter<ProgressDto.StateDto> =
      moshi.adapter(ProgressDto.StateDto::class.java, emptySet(), "state")

  /**
   * Boolean::class.javaObjectType asks for the boxed java.lang.Boolean, whose Moshi adapter
   * accepts JSON null, unlike the adapter for primitive boolean.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDeleted")

  public override fun toString(): String = "GeneratedJsonAdapter(ProgressDto)"

  public override fun fromJson(reader: JsonReader): ProgressDto {
    var progressInMilliseconds: Long? = null
    var timestamp: OffsetDateTime? = null
    var state: ProgressDto.StateDto? = null
    var isDeleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A non-integer or out-of-range number fails inside longAdapter before this null check is
        // reached.
        0 -> progressInMilliseconds = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("milliseconds", "milliseconds", reader)
        1 -> timestamp = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        2 -> state = stateDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        // A null or absent isDeleted both give null, so callers cannot tell "not sent" from "sent
        // as null".
        3 -> isDeleted = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing members are checked in argument order, so a body lacking both timestamp and state
    // reports only timestamp.
    return ProgressDto(
        milliseconds = progressInMilliseconds ?:
            throw Util.missingProperty("milliseconds", "milliseconds", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        isDeleted = isDeleted,
        episode = null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ProgressDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("milliseconds")
    longAdapter.toJson(writer, value_.milliseconds)
    writer.name("timestamp")
    offsetDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.name("state")
    stateDtoAdapter.toJson(writer, value_.state)
    // A null isDeleted still goes through nullableBooleanAdapter, and the writer's serializeNulls
    // setting decides whether the name is kept.
    writer.name("isDeleted")
    nullableBooleanAdapter.toJson(writer, value_.isDeleted)
    writer.endObject()
  }
}
