/*
 * Converts between an EpisodePage and a JSON object holding episode, series and indexPoints.
 * fromJson routes each name through options to a delegate adapter from the given Moshi and keeps
 * the values in locals. It builds the page only after endObject. toJson writes the three
 * properties back under the same names.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.model.IndexPoints

class EpisodePageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EpisodePage>() {
  /**
   * Positions 0 to 2 must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("episode", "series", "indexPoints")

  private val episodeAdapter: JsonAdapter<Episode> = moshi.adapter(Episode::class.java, emptySet(),
      "episode")

  private val seriesAdapter: JsonAdapter<Series> = moshi.adapter(Series::class.java, emptySet(),
      "series")

  private val indexPointsAdapter: JsonAdapter<IndexPoints> =
      moshi.adapter(IndexPoints::class.java, emptySet(), "indexPoints")

  override fun toString(): String = "GeneratedJsonAdapter(EpisodePage)"

  override fun fromJson(reader: JsonReader): EpisodePage {
    var episode: Episode? = null
    var series: Series? = null
    var indexPoints: IndexPoints? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // All three properties are required. An explicit JSON null throws here, and an absent
        // property throws when the page is built below.
        0 -> episode = episodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episode",
            "episode", reader)
        1 -> series = seriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
            reader)
        2 -> indexPoints = indexPointsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("indexPoints", "indexPoints", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names are skipped together with their full values, so extra fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EpisodePage(
        episode = episode ?: throw Util.missingProperty("episode", "episode", reader),
        series = series ?: throw Util.missingProperty("series", "series", reader),
        indexPoints = indexPoints ?: throw Util.missingProperty("indexPoints", "indexPoints", reader)
    )
  }

  /**
   * A null page is refused; use nullSafe() to write a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: EpisodePage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("episode")
    episodeAdapter.toJson(writer, value_.episode)
    writer.name("series")
    seriesAdapter.toJson(writer, value_.series)
    writer.name("indexPoints")
    indexPointsAdapter.toJson(writer, value_.indexPoints)
    writer.endObject()
  }
}
