/*
 * Converts LiveChromeData to and from a JSON object with two required keys, liveSeekableRange and
 * liveRange, each handed to the adapter Moshi supplies for its type. fromJson gathers both into
 * locals and builds the object only when both were present and non-null. toJson writes both keys
 * in the same order.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveChromeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveChromeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("liveSeekableRange",
      "liveRange")

  private val liveSeekableRangeAdapter: JsonAdapter<LiveSeekableRange> =
      moshi.adapter(LiveSeekableRange::class.java, emptySet(), "liveSeekableRange")

  private val liveRangeAdapter: JsonAdapter<LiveRange> = moshi.adapter(LiveRange::class.java,
      emptySet(), "liveRange")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LiveChromeData").append(')') }

  override fun fromJson(reader: JsonReader): LiveChromeData {
    var liveSeekableRange: LiveSeekableRange? = null
    var liveRange: LiveRange? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the options order; unknown keys are skipped and a repeated key keeps its
      // last value.
      when (reader.selectName(options)) {
        // A JSON null here throws unexpectedNull; an absent key is reported after the loop by
        // missingProperty.
        0 -> liveSeekableRange = liveSeekableRangeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("liveSeekableRange", "liveSeekableRange", reader)
        1 -> liveRange = liveRangeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("liveRange", "liveRange", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LiveChromeData(
        liveSeekableRange = liveSeekableRange ?: throw Util.missingProperty("liveSeekableRange",
            "liveSeekableRange", reader),
        liveRange = liveRange ?: throw Util.missingProperty("liveRange", "liveRange", reader)
    )
  }

  /**
   * A null value throws; wrap this adapter with nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: LiveChromeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveSeekableRange")
    liveSeekableRangeAdapter.toJson(writer, value_.liveSeekableRange)
    writer.name("liveRange")
    liveRangeAdapter.toJson(writer, value_.liveRange)
    writer.endObject()
  }
}
