/*
 * Moshi adapter that reads and writes EpisodeCastMediaItemDto as a JSON object with keys episode
 * and indexPoint, delegating each value to an adapter from the Moshi instance. episode is
 * required: an explicit null throws unexpectedNull while reading, and an absent key throws
 * missingProperty once the object ends. indexPoint may be null or absent, and unrecognised keys
 * are skipped. Writing emits episode then indexPoint.
 */
package dk.dr.radio.media.cast.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.EpisodeIndexPointDto

internal class EpisodeCastMediaItemDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpisodeCastMediaItemDto>() {
  /**
   * selectName returns each name's index here, which the 0 and 1 branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("episode", "indexPoint")

  private val episodeDtoAdapter: JsonAdapter<EpisodeDto> =
      moshi.adapter<EpisodeDto>(EpisodeDto::class.java, emptySet(), "episode")

  private val nullableEpisodeIndexPointDtoAdapter: JsonAdapter<EpisodeIndexPointDto?> =
      moshi.adapter<EpisodeIndexPointDto?>(EpisodeIndexPointDto::class.java, emptySet(), "indexPoint")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("EpisodeCastMediaItemDto").append(')') }

  override fun fromJson(reader: JsonReader): EpisodeCastMediaItemDto {
    var episode: EpisodeDto? = null
    var indexPoint: EpisodeIndexPointDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          episode = episodeDtoAdapter.fromJson(reader)
          if (episode == null) {
            throw Util.unexpectedNull("episode", "episode", reader)
          }
        }
        1 -> indexPoint = nullableEpisodeIndexPointDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key check runs after endObject, so key order in the input does not matter.
    return EpisodeCastMediaItemDto(
        episode = episode ?: throw Util.missingProperty("episode", "episode", reader),
        indexPoint = indexPoint,
    )
  }

  override fun toJson(writer: JsonWriter, value_: EpisodeCastMediaItemDto?) {
    if (value_ == null) {
      // Only non-null values are written; wrap with nullSafe for nullable output.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("episode")
    episodeDtoAdapter.toJson(writer, value_.episode)
    writer.name("indexPoint")
    nullableEpisodeIndexPointDtoAdapter.toJson(writer, value_.indexPoint)
    writer.endObject()
  }
}
