/*
 * Converts LiveRange to and from a JSON object with the keys now, start and end, using one shared
 * Range adapter from the Moshi instance for all three. Reading accepts the keys in any order,
 * skips unknown keys and leaves any absent field null. Writing always emits all three keys, so a
 * null field is written as a JSON null.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LiveRangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveRange>() {
  /**
   * selectName returns an index into this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("now", "start", "end")

  private val nullableRangeAdapter: JsonAdapter<Range?> = moshi.adapter(Range::class.java, emptySet(),
      "now")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LiveRange").append(')')
  }

  override fun fromJson(reader: JsonReader): LiveRange {
    var now: Range? = null
    var start: Range? = null
    var end: Range? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> now = nullableRangeAdapter.fromJson(reader)
        1 -> start = nullableRangeAdapter.fromJson(reader)
        2 -> end = nullableRangeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LiveRange(
        now = now,
        start = start,
        end = end
    )
  }

  override fun toJson(writer: JsonWriter, value_: LiveRange?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("now")
    nullableRangeAdapter.toJson(writer, value_.now)
    writer.name("start")
    nullableRangeAdapter.toJson(writer, value_.start)
    writer.name("end")
    nullableRangeAdapter.toJson(writer, value_.end)
    writer.endObject()
  }
}
