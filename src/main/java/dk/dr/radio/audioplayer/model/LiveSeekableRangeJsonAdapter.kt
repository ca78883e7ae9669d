/*
 * Converts LiveSeekableRange to and from a JSON object, accepting keys in any order and skipping
 * unknown ones. Start and end are mandatory: a JSON null for either fails at once, and a missing
 * one fails after the whole object has been read. The two boolean flags may be null or absent.
 * Writing emits all four keys and writes null flags as JSON null.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiveSeekableRangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiveSeekableRange>() {
  /**
   * The index that selectName returns follows this order, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("start", "end", "isMovingWindow",
      "isLiveDone")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "start")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMovingWindow")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("LiveSeekableRange").append(')')
  }

  override fun fromJson(reader: JsonReader): LiveSeekableRange {
    // These locals are nullable so that a key that never appeared can be told apart from one that
    // was read, which lets the code report a missing start or end after the loop.
    var start: Double? = null
    var end: Double? = null
    var isMovingWindow: Boolean? = null
    var isLiveDone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> start = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        1 -> end = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end",
            reader)
        2 -> isMovingWindow = nullableBooleanAdapter.fromJson(reader)
        3 -> isLiveDone = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown only here, after endObject, so the reader has consumed the whole
    // object before a missing start or end is reported.
    return LiveSeekableRange(
        start = start ?: throw Util.missingProperty("start", "start", reader),
        end = end ?: throw Util.missingProperty("end", "end", reader),
        isMovingWindow = isMovingWindow,
        isLiveDone = isLiveDone
    )
  }

  override fun toJson(writer: JsonWriter, value_: LiveSeekableRange?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("start")
    doubleAdapter.toJson(writer, value_.start)
    writer.name("end")
    doubleAdapter.toJson(writer, value_.end)
    writer.name("isMovingWindow")
    nullableBooleanAdapter.toJson(writer, value_.isMovingWindow)
    writer.name("isLiveDone")
    nullableBooleanAdapter.toJson(writer, value_.isLiveDone)
    writer.endObject()
  }
}
