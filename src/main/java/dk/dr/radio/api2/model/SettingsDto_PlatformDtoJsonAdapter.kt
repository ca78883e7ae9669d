/*
 * Converts the JSON object for SettingsDto.PlatformDto, whose only recognised key is "android", to
 * and from the Kotlin class. fromJson walks the object's keys, hands the "android" value to a
 * ConfigDto adapter obtained from Moshi, and skips anything else. toJson writes the same single
 * key back through that adapter. A missing or null "android" value fails the read with an
 * exception that names both the property config and the JSON key android.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SettingsDto_PlatformDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto.PlatformDto>() {
    /**
     * selectName returns 0 for "android" and -1 for any other key, which is what the two when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("android")

    private val configDtoAdapter: JsonAdapter<SettingsDto.PlatformDto.ConfigDto> =
        moshi.adapter(SettingsDto.PlatformDto.ConfigDto::class.java, emptySet(),
            "config")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SettingsDto.PlatformDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SettingsDto.PlatformDto {
        // Null after the loop means "android" never appeared; if the key is repeated, the last
        // value read wins.
        var config: SettingsDto.PlatformDto.ConfigDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    config = configDtoAdapter.fromJson(reader)
                    if (config == null) {
                        throw unexpectedNull("config", "android", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsDto.PlatformDto(
                config = config ?: throw missingProperty("config", "android", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsDto.PlatformDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("android")
        configDtoAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}
