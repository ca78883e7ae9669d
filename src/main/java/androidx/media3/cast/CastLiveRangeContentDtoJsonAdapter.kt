/*
 * Reads and writes a CastLiveRangeContentDto as a JSON object whose start, now and end keys each
 * hold a nested CastLiveContentDto. All three values go through one adapter fetched from Moshi.
 * Reading leaves any absent key null and drops unknown keys together with their whole values.
 * Writing emits all three keys in a fixed order, whether or not their values are null.
 */
package androidx.media3.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CastLiveRangeContentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CastLiveRangeContentDto>() {
  /**
   * Indices 0, 1 and 2 map to start, now and end in the when below, and -1 marks a key not in this
   * list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "now", "end")

  private val nullableCastLiveContentDtoAdapter: JsonAdapter<CastLiveContentDto?> =
    moshi.adapter(CastLiveContentDto::class.java, emptySet(), "start")

  /**
   * Capacity 45 is the exact length of the built string: 21 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CastLiveRangeContentDto").append(')')
    }

  override fun fromJson(reader: JsonReader): CastLiveRangeContentDto {
    var start: CastLiveContentDto? = null
    var now: CastLiveContentDto? = null
    var end: CastLiveContentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          start = this.nullableCastLiveContentDtoAdapter.fromJson(reader)
        }
        1 -> {
          now = this.nullableCastLiveContentDtoAdapter.fromJson(reader)
        }
        2 -> {
          end = this.nullableCastLiveContentDtoAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CastLiveRangeContentDto(
      start = start,
      now = now,
      end = end,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CastLiveRangeContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    this.nullableCastLiveContentDtoAdapter.toJson(writer, value_.start)
    writer.name("now")
    this.nullableCastLiveContentDtoAdapter.toJson(writer, value_.now)
    writer.name("end")
    this.nullableCastLiveContentDtoAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
