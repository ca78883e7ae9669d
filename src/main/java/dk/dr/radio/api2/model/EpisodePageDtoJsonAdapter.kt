/*
 * Converts between a four-property JSON object and EpisodePageDto. fromJson requires episode and
 * indexPoints and reads series and extraContentRows as nullable, and toJson writes all four back
 * under the same names. Each property goes through an adapter obtained from the given Moshi at
 * construction.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EpisodePageDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodePageDto>() {

    /**
     * The order must match the branch indices in fromJson: 0 episode, 1 series, 2 indexPoints, 3
     * extraContentRows.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "episode", "series", "indexPoints", "extraContentRows",
    )

    private val episodeDtoAdapter: JsonAdapter<EpisodeDto> =
        moshi.adapter(EpisodeDto::class.java, emptySet(), "episode")
    private val nullableSeriesDtoAdapter: JsonAdapter<SeriesDto?> =
        moshi.adapter(SeriesDto::class.java, emptySet(), "series")
    private val episodeIndexPointsDtoAdapter: JsonAdapter<EpisodeIndexPointsDto> =
        moshi.adapter(EpisodeIndexPointsDto::class.java, emptySet(), "indexPoints")
    /**
     * Nullable list adapter, so extraContentRows may be absent or a JSON null and then stays null.
     */
    private val nullableListOfListDtoAdapter: JsonAdapter<List<ListDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ListDto::class.java),
        emptySet(),
        "extraContentRows",
    )

    override fun toString(): String = "GeneratedJsonAdapter(EpisodePageDto)"

    /**
     * No mask or reflective constructor is used: every parameter is passed explicitly, unknown
     * names are skipped, and a repeated name keeps its last value.
     */
    override fun fromJson(reader: JsonReader): EpisodePageDto {
        reader.beginObject()
        var episode: EpisodeDto? = null
        var series: SeriesDto? = null
        var indexPoints: EpisodeIndexPointsDto? = null
        var extraContentRows: List<ListDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A present but null episode fails here with unexpectedNull; an absent one fails
                // below with missingProperty.
                0 -> episode = episodeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("episode", "episode", reader)
                1 -> series = nullableSeriesDtoAdapter.fromJson(reader)
                2 -> indexPoints = episodeIndexPointsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexPoints", "indexPoints", reader)
                3 -> extraContentRows = nullableListOfListDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EpisodePageDto(
            episode = episode ?: throw Util.missingProperty("episode", "episode", reader),
            series = series,
            indexPoints = indexPoints ?: throw Util.missingProperty("indexPoints", "indexPoints", reader),
            extraContentRows = extraContentRows,
        )
    }

    /**
     * Writes the names in the same order as options; nulls in series or extraContentRows go
     * through the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: EpisodePageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("episode"); episodeDtoAdapter.toJson(writer, value_.episode)
        writer.name("series"); nullableSeriesDtoAdapter.toJson(writer, value_.series)
        writer.name("indexPoints"); episodeIndexPointsDtoAdapter.toJson(writer, value_.indexPoints)
        writer.name("extraContentRows"); nullableListOfListDtoAdapter.toJson(writer, value_.extraContentRows)
        writer.endObject()
    }
}
