/*
 * Serialises Progress2Dto, an episode id with a Duration of progress and an OffsetDateTime
 * timestamp, as a three-member JSON object. All three members are required on reading. fromJson
 * walks the names once, skips unknown ones, and validates after endObject. toJson writes the
 * members in fixed order. The actual text form of the duration and timestamp is entirely up to the
 * adapters the Moshi instance supplies for those types.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Duration
import java.time.OffsetDateTime

public class Progress2DtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Progress2Dto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("episodeId", "progress",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "episodeId")

  /**
   * Moshi has no built-in adapter for java.time types. Constructing this class therefore fails
   * unless the Moshi instance was built with adapters for Duration and OffsetDateTime.
   */
  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "progress")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "timestamp")

  public override fun toString(): String = "GeneratedJsonAdapter(Progress2Dto)"

  public override fun fromJson(reader: JsonReader): Progress2Dto {
    var episodeId: String? = null
    var progress: Duration? = null
    var timestamp: OffsetDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> episodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episodeId",
            "episodeId", reader)
        1 -> progress = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
            "progress", reader)
        2 -> timestamp = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value drops an unrecognised member such as
          // "extra":{...} whole, however deeply nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing member throws as soon as its argument is evaluated, so only the first absent
    // one, in the order episodeId, progress, timestamp, is reported.
    return Progress2Dto(
        episodeId = episodeId ?: throw Util.missingProperty("episodeId", "episodeId", reader),
        progress = progress ?: throw Util.missingProperty("progress", "progress", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Progress2Dto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("episodeId")
    stringAdapter.toJson(writer, value_.episodeId)
    writer.name("progress")
    durationAdapter.toJson(writer, value_.progress)
    writer.name("timestamp")
    // Writing the timestamp goes through the same registered adapter as reading it, so round trips
    // keep whatever offset and precision that adapter preserves.
    offsetDateTimeAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
