/*
 * Converts between JSON objects and EpisodeIndexPointsDto, whose properties spot and entries are
 * stored under the JSON keys episode and items. All three values, id, episode and items, are
 * required and must be non-null. fromJson rejects a JSON null as soon as it is read, and a missing
 * key once the object ends. Nested values are read and written through adapters obtained from
 * Moshi in init, one of them for a List of EpisodeIndexPointDto.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EpisodeIndexPointsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EpisodeIndexPointsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "episode",
        "items")
    private val stringAdapter: JsonAdapter<String>
    private val referenceDtoAdapter: JsonAdapter<SpotDto.ReferenceDto>
    /**
     * Built for the parameterized type List<EpisodeIndexPointDto>, so Moshi supplies the element
     * adapter; an empty JSON array passes the non-null check.
     */
    private val listOfEpisodeIndexPointDtoAdapter: JsonAdapter<List<EpisodeIndexPointDto>>
    override fun toString(): String {
        val result = "GeneratedJsonAdapter(" + "EpisodeIndexPointsDto" + ')'
        return result
    }

    override fun fromJson(reader: JsonReader): EpisodeIndexPointsDto {
        var id: String? = null
        var spot: SpotDto.ReferenceDto? = null
        var entries: List<EpisodeIndexPointDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    spot = this.referenceDtoAdapter.fromJson(reader)
                    if (spot == null) {
                        // The message carries the property name spot and the JSON key episode.
                        throw Util.unexpectedNull("spot", "episode", reader)
                    }
                }
                2 -> {
                    entries = this.listOfEpisodeIndexPointDtoAdapter.fromJson(reader)
                    if (entries == null) {
                        throw Util.unexpectedNull("entries", "items", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key with a
                    // structured value does not upset the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in the order id, episode, items, and only the first one missing
        // is reported.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else {
            if (spot == null) {
                throw Util.missingProperty("spot", "episode", reader)
            } else {
                if (entries == null) {
                    throw Util.missingProperty("entries", "items", reader)
                } else {
                    return EpisodeIndexPointsDto(id, spot, entries)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: EpisodeIndexPointsDto?) {
        // Null is refused; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        // Writes under episode and items rather than the property names, so fromJson can read the
        // result back.
        writer.name("episode")
        this.referenceDtoAdapter.toJson(writer, value.spot)
        writer.name("items")
        this.listOfEpisodeIndexPointDtoAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    init {
        this.stringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "id")
        this.referenceDtoAdapter = moshi.adapter(
            SpotDto.ReferenceDto::class.java,
            emptySet(),
            "spot")
        this.listOfEpisodeIndexPointDtoAdapter = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EpisodeIndexPointDto::class.java),
            emptySet(),
            "entries")
    }
}
