/*
 * Converts SeriesPage to and from JSON through Moshi. One options table maps the four key names to
 * indexes, and three child adapters, built once in the constructor, handle the nested values.
 * fromJson gathers fields into locals and builds the page only after the object closes, while
 * toJson writes all four keys in a fixed order.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dk.dr.radio.api.dto.Episode
import dk.dr.radio.api.dto.Series

class SeriesPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesPage>() {
    /**
     * The index order here must match the when branches in fromJson: series 0, groups 1,
     * featuredEpisode 2, nextEpisode 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("series", "groups", "featuredEpisode", "nextEpisode")
    private val seriesAdapter: JsonAdapter<Series> = moshi.adapter(Series::class.java, emptySet(), "series")
    private val listOfGroupAdapter: JsonAdapter<List<Group>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Group::class.java), emptySet(), "groups")
    /**
     * Shared by both episode fields; its result is stored without a null check, so either field
     * may be null.
     */
    private val nullableEpisodeAdapter: JsonAdapter<Episode?> =
        moshi.adapter(Episode::class.java, emptySet(), "featuredEpisode")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SeriesPage").append(')')
    }

    override fun fromJson(reader: JsonReader): SeriesPage {
        var series: Series? = null
        var groups: List<Group>? = null
        var featuredEpisode: Episode? = null
        var nextEpisode: Episode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options, so its name and value are skipped and unknown
            // keys are ignored; a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> series = seriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
                1 -> groups = listOfGroupAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups", reader)
                2 -> featuredEpisode = nullableEpisodeAdapter.fromJson(reader)
                3 -> nextEpisode = nullableEpisodeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still missing throw here; for example, {"groups":[]} fails on series,
        // while absent episodes stay null.
        return SeriesPage(
            series = series ?: throw Util.missingProperty("series", "series", reader),
            groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
            featuredEpisode = featuredEpisode,
            nextEpisode = nextEpisode
        )
    }

    override fun toJson(writer: JsonWriter, value: SeriesPage?) {
        // A null page is rejected; callers that must write null wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("series")
        seriesAdapter.toJson(writer, value.series)
        writer.name("groups")
        listOfGroupAdapter.toJson(writer, value.groups)
        writer.name("featuredEpisode")
        nullableEpisodeAdapter.toJson(writer, value.featuredEpisode)
        writer.name("nextEpisode")
        nullableEpisodeAdapter.toJson(writer, value.nextEpisode)
        writer.endObject()
    }
}
