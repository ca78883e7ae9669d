/*
 * Reads and writes the outer CastLiveRangeDto object, which wraps one liveRange value. That value
 * is handed to a CastLiveRangeContentDto adapter from Moshi, which in turn reads start, now and
 * end. A missing liveRange key leaves it null, other keys are skipped, and writing always emits
 * liveRange.
 */
package androidx.media3.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CastLiveRangeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CastLiveRangeDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("liveRange")

  private val nullableCastLiveRangeContentDtoAdapter: JsonAdapter<CastLiveRangeContentDto?> =
    moshi.adapter(CastLiveRangeContentDto::class.java, emptySet(), "liveRange")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CastLiveRangeDto").append(')')
    }

  override fun fromJson(reader: JsonReader): CastLiveRangeDto {
    var liveRange: CastLiveRangeContentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          liveRange = this.nullableCastLiveRangeContentDtoAdapter.fromJson(reader)
        }
        -1 -> {
          // skipName then skipValue discard an unknown key and its value, even a nested object, so
          // the loop stays aligned on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CastLiveRangeDto(liveRange = liveRange)
  }

  override fun toJson(writer: JsonWriter, value_: CastLiveRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveRange")
    this.nullableCastLiveRangeContentDtoAdapter.toJson(writer, value_.liveRange)
    writer.endObject()
  }
}
