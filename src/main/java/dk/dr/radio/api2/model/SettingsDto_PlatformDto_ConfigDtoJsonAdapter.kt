/*
 * Reads and writes the JSON for SettingsDto.PlatformDto.ConfigDto, which has three required keys:
 * "updateConfig", "isAppReviewEnabled" and "qualityOfExperience". Each key is parsed by its own
 * adapter, fetched once from Moshi at construction, so the nested objects are handled by the
 * UpdateDto and QualityOfExperienceDto adapters. fromJson collects the values in local nullables
 * while scanning keys in any order. It builds ConfigDto only after the object is closed, and fails
 * if any of the three is absent. toJson emits all three keys in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SettingsDto_PlatformDto_ConfigDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto.PlatformDto.ConfigDto>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches 0, 1
     * and 2 must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("updateConfig", "isAppReviewEnabled", "qualityOfExperience")

    private val updateDtoAdapter: JsonAdapter<SettingsDto.PlatformDto.ConfigDto.UpdateDto> =
        moshi.adapter(SettingsDto.PlatformDto.ConfigDto.UpdateDto::class.java, emptySet(),
            "updateConfig")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isAppReviewEnabled")

    private val qualityOfExperienceDtoAdapter: JsonAdapter<SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto> =
        moshi.adapter(SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto::class.java, emptySet(),
            "qualityOfExperience")

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("SettingsDto.PlatformDto.ConfigDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SettingsDto.PlatformDto.ConfigDto {
        // Each local starts null, so null after the loop means the key never appeared; a key seen
        // twice keeps its last value.
        var updateConfig: SettingsDto.PlatformDto.ConfigDto.UpdateDto? = null
        var isAppReviewEnabled: Boolean? = null
        var qualityOfExperience: SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    updateConfig = updateDtoAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, separately from a missing key, so
                    // the two cases produce different error messages.
                    if (updateConfig == null) {
                        throw unexpectedNull("updateConfig", "updateConfig",
                            reader)
                    }
                }
                1 -> {
                    isAppReviewEnabled = booleanAdapter.fromJson(reader)
                    if (isAppReviewEnabled == null) {
                        throw unexpectedNull("isAppReviewEnabled",
                            "isAppReviewEnabled", reader)
                    }
                }
                2 -> {
                    qualityOfExperience = qualityOfExperienceDtoAdapter.fromJson(reader)
                    if (qualityOfExperience == null) {
                        throw unexpectedNull("qualityOfExperience",
                            "qualityOfExperience", reader)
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
        // Example: {"isAppReviewEnabled": true, "qualityOfExperience": {"enabled": false}} reaches
        // this point with updateConfig still null, and missingProperty throws for updateConfig
        // before any object is built.
        return SettingsDto.PlatformDto.ConfigDto(
                updateConfig =
                    updateConfig ?: throw missingProperty("updateConfig", "updateConfig",
                    reader),
                isAppReviewEnabled =
                    isAppReviewEnabled ?: throw missingProperty("isAppReviewEnabled",
                    "isAppReviewEnabled", reader),
                qualityOfExperience =
                    qualityOfExperience ?: throw missingProperty("qualityOfExperience",
                    "qualityOfExperience", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsDto.PlatformDto.ConfigDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written and none is omitted, so the output carries all three keys that
        // fromJson requires.
        writer.beginObject()
        writer.name("updateConfig")
        updateDtoAdapter.toJson(writer, value_.updateConfig)
        writer.name("isAppReviewEnabled")
        booleanAdapter.toJson(writer, value_.isAppReviewEnabled)
        writer.name("qualityOfExperience")
        qualityOfExperienceDtoAdapter.toJson(writer, value_.qualityOfExperience)
        writer.endObject()
    }
}
