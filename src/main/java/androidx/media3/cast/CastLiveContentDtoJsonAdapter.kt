/*
 * Reads and writes a CastLiveContentDto as a JSON object with the keys absoluteTimeMillis and
 * date, passing each value to an adapter obtained from the Moshi instance at construction. Reading
 * starts with both fields null and fills whichever known keys appear, skipping the rest. Missing
 * keys therefore stay null, and a repeated key keeps its last value. Writing always emits both
 * keys.
 */
package androidx.media3.cast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.OffsetDateTime

class CastLiveContentDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CastLiveContentDto>() {
  /**
   * selectName returns 0 for absoluteTimeMillis, 1 for date and -1 for any other key, so the when
   * branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("absoluteTimeMillis", "date")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "absoluteTimeMillis")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
    moshi.adapter(OffsetDateTime::class.java, emptySet(), "date")

  /**
   * The capacity 40 equals the built string's length: 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CastLiveContentDto").append(')')
    }

  override fun fromJson(reader: JsonReader): CastLiveContentDto {
    var absoluteTimeMillis: Double? = null
    var date: OffsetDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          absoluteTimeMillis = this.nullableDoubleAdapter.fromJson(reader)
        }
        1 -> {
          date = this.nullableOffsetDateTimeAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CastLiveContentDto(
      absoluteTimeMillis = absoluteTimeMillis,
      date = date,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CastLiveContentDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("absoluteTimeMillis")
    this.nullableDoubleAdapter.toJson(writer, value_.absoluteTimeMillis)
    writer.name("date")
    this.nullableOffsetDateTimeAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
