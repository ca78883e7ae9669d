/*
 * Converts SettingsDto.TrackingDto to and from a JSON object holding an optional "beaconUri"
 * string. Unlike the other settings adapters, fromJson neither requires the key nor checks its
 * value for null. An empty object therefore yields a TrackingDto whose beaconUri is null.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SettingsDto_TrackingDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto.TrackingDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("beaconUri")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "beaconUri")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SettingsDto.TrackingDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SettingsDto.TrackingDto {
        var beaconUri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check: whatever the adapter returns, null included, is stored, and a
                    // repeated key overwrites the earlier value.
                    beaconUri = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SettingsDto.TrackingDto(
                beaconUri = beaconUri
            )
    }

    override fun toJson(writer: JsonWriter, value_: SettingsDto.TrackingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // beaconUri goes through the nullable adapter, so a null value is handed to it rather than
        // refused here.
        writer.name("beaconUri")
        nullableStringAdapter.toJson(writer, value_.beaconUri)
        writer.endObject()
    }
}
