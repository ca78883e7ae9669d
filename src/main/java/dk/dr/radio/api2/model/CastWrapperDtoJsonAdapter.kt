/*
 * Converts CastWrapperDto to and from a JSON object with two optional keys, "channel" and
 * "episode", passing each value to the Moshi adapter for ChannelDto or CastEpisode. Both
 * properties are nullable and have no defaults, so fromJson needs no mask or reflection and always
 * calls the constructor directly.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CastWrapperDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CastWrapperDto>() {
    /**
     * Index 1, "episode", fills the castEpisode property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel", "episode")

    private val nullableChannelDtoAdapter: JsonAdapter<ChannelDto?> = moshi.adapter(ChannelDto::class.java,
            emptySet(), "channel")

    private val nullableCastEpisodeAdapter: JsonAdapter<CastEpisode?> =
            moshi.adapter(CastEpisode::class.java, emptySet(), "castEpisode")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CastWrapperDto").append(')')
    }

    /**
     * Absent keys and JSON null both give null, unknown keys are skipped, and a repeated key keeps
     * its last value; errors come only from the nested adapters or from malformed JSON.
     */
    override fun fromJson(reader: JsonReader): CastWrapperDto {
        var channel: ChannelDto? = null
        var castEpisode: CastEpisode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> channel = nullableChannelDtoAdapter.fromJson(reader)
                1 -> castEpisode = nullableCastEpisodeAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CastWrapperDto(
            channel = channel,
            castEpisode = castEpisode
        )
    }

    /**
     * Writes "episode" rather than the property name, so the output matches what fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: CastWrapperDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        nullableChannelDtoAdapter.toJson(writer, value.channel)
        writer.name("episode")
        nullableCastEpisodeAdapter.toJson(writer, value.castEpisode)
        writer.endObject()
    }
}
