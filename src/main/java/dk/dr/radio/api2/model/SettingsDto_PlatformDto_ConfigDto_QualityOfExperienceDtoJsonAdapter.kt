/*
 * Maps the JSON object {"enabled": <boolean>} to
 * SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto and back. fromJson reads the single
 * "enabled" key through a boolean adapter from Moshi, ignores every other key, and requires that
 * "enabled" be present and not null. toJson writes that one key.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SettingsDto_PlatformDto_ConfigDto_QualityOfExperienceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "enabled")

    override fun toString(): String = buildString(78) {
        append("GeneratedJsonAdapter(").append("SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto {
        // Null here means "not seen yet"; the nullable type is what lets a missing key be told
        // apart from a real false.
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                    // For example, {"enabled": null} fails here with an unexpected-null error,
                    // while {} gets past the loop and fails later as a missing property.
                    if (enabled == null) {
                        throw unexpectedNull("enabled", "enabled", reader)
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
        return SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto(
                enabled = enabled ?: throw missingProperty("enabled", "enabled", reader)
            )
    }

    override fun toJson(writer: JsonWriter,
            value_: SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto?) {
        // A null value to write is refused outright; writing a JSON null needs the adapter wrapped
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
