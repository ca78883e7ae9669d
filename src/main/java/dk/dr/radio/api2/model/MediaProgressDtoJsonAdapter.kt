/*
 * Converts MediaProgressDto to and from a JSON object. Only id is required: fromJson throws when
 * it is null or absent, while progress, timestamp and count stay null when missing or null.
 * Unknown keys are skipped, and toJson writes all four keys in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

public class MediaProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaProgressDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "progress", "timestamp",
      "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * javaObjectType asks for the boxed Long adapter, so a JSON null returns null rather than
   * failing as the primitive long adapter would; count below uses the same approach for Int.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "progress")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "timestamp")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  /**
   * 38 is the exact length of the built text.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MediaProgressDto").append(')') }

  override fun fromJson(reader: JsonReader): MediaProgressDto {
    var id: String? = null
    var progress: Long? = null
    var timestamp: OffsetDateTime? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> progress = nullableLongAdapter.fromJson(reader)
        2 -> timestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
        3 -> count = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property has a default, so the constructor is called directly without a mask; a repeated
    // key keeps its last value.
    return MediaProgressDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        progress = progress,
        timestamp = timestamp,
        count = count
    )
  }

  override fun toJson(writer: JsonWriter, value_: MediaProgressDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are written as JSON null and may be dropped unless the writer serializes
    // nulls.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("progress")
    nullableLongAdapter.toJson(writer, value_.progress)
    writer.name("timestamp")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
