/*
 * Converts NowNextDto, a pair of optional now and next entries, to and from a JSON object. Both
 * keys share one EpisodeLiveDto adapter, and neither key is required, so a missing key or a JSON
 * null gives null without an error, and an empty object gives both as null. Other keys are
 * skipped.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NowNextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NowNextDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("now", "next")

  private val nullableEpisodeLiveDtoAdapter: JsonAdapter<EpisodeLiveDto?> =
      moshi.adapter(EpisodeLiveDto::class.java, emptySet(), "now")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NowNextDto").append(')') }

  override fun fromJson(reader: JsonReader): NowNextDto {
    var now: EpisodeLiveDto? = null
    var next: EpisodeLiveDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> now = nullableEpisodeLiveDtoAdapter.fromJson(reader)
        1 -> next = nullableEpisodeLiveDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no required fields, so construction needs no missing-property checks.
    return NowNextDto(
        now = now,
        next = next
    )
  }

  override fun toJson(writer: JsonWriter, value_: NowNextDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, a null one as JSON null, which the writer keeps only if it
    // serializes nulls.
    writer.beginObject()
    writer.name("now")
    nullableEpisodeLiveDtoAdapter.toJson(writer, value_.now)
    writer.name("next")
    nullableEpisodeLiveDtoAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
