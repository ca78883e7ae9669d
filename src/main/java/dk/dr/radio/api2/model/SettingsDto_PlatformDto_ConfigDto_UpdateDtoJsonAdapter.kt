/*
 * Converts SettingsDto.PlatformDto.ConfigDto.UpdateDto to and from a JSON object with four
 * required keys: an int "minValidOsVersion", the strings "forceUpdateFromVersion" and
 * "nudgeFromVersion", and a string set "explicitInvalidVersions". Three adapters are obtained from
 * Moshi once and reused, with the string adapter serving both string keys. fromJson accepts the
 * keys in any order and skips unknown ones. It throws on a null value, or, after the object ends,
 * on any absent key. toJson writes all four keys in a fixed order.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class SettingsDto_PlatformDto_ConfigDto_UpdateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SettingsDto.PlatformDto.ConfigDto.UpdateDto>() {
    /**
     * selectName returns the index in this list, so 0 to 3 in fromJson's when correspond to these
     * four names in this exact order; inserting a name shifts the later branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("minValidOsVersion", "forceUpdateFromVersion",
            "explicitInvalidVersions", "nudgeFromVersion")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "minValidOsVersion")

    /**
     * Shared by forceUpdateFromVersion and nudgeFromVersion, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "forceUpdateFromVersion")

    /**
     * Built from Set<String> with Types.newParameterizedType so Moshi picks a collection adapter
     * for a JSON array of strings; because the result is a Set, repeated strings in the array
     * collapse into one element.
     */
    private val setOfStringAdapter: JsonAdapter<Set<String>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
            "explicitInvalidVersions")

    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("SettingsDto.PlatformDto.ConfigDto.UpdateDto")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): SettingsDto.PlatformDto.ConfigDto.UpdateDto {
        // Int? rather than Int so that null can mean the key has not been read, since 0 would be a
        // legitimate version.
        var minValidOsVersion: Int? = null
        var forceUpdateFromVersion: String? = null
        var explicitInvalidVersions: Set<String>? = null
        var nudgeFromVersion: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    minValidOsVersion = intAdapter.fromJson(reader)
                    if (minValidOsVersion == null) {
                        throw unexpectedNull("minValidOsVersion", "minValidOsVersion",
                                reader)
                    }
                }
                1 -> {
                    forceUpdateFromVersion = stringAdapter.fromJson(reader)
                    if (forceUpdateFromVersion == null) {
                        throw unexpectedNull("forceUpdateFromVersion",
                                "forceUpdateFromVersion", reader)
                    }
                }
                2 -> {
                    explicitInvalidVersions = setOfStringAdapter.fromJson(reader)
                    if (explicitInvalidVersions == null) {
                        throw unexpectedNull("explicitInvalidVersions",
                                "explicitInvalidVersions", reader)
                    }
                }
                3 -> {
                    // Reuses stringAdapter; only the names passed to unexpectedNull distinguish
                    // this field's errors from forceUpdateFromVersion's.
                    nudgeFromVersion = stringAdapter.fromJson(reader)
                    if (nudgeFromVersion == null) {
                        throw unexpectedNull("nudgeFromVersion", "nudgeFromVersion",
                                reader)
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
        // Example: a payload with every key except "nudgeFromVersion" parses the other three, then
        // throws here for nudgeFromVersion, so no partially filled UpdateDto is returned.
        return SettingsDto.PlatformDto.ConfigDto.UpdateDto(
                minValidOsVersion =
                    minValidOsVersion ?: throw missingProperty("minValidOsVersion",
                    "minValidOsVersion", reader),
                forceUpdateFromVersion =
                    forceUpdateFromVersion ?: throw missingProperty("forceUpdateFromVersion",
                    "forceUpdateFromVersion", reader),
                explicitInvalidVersions =
                    explicitInvalidVersions ?: throw missingProperty("explicitInvalidVersions",
                    "explicitInvalidVersions", reader),
                nudgeFromVersion =
                    nudgeFromVersion ?: throw missingProperty("nudgeFromVersion",
                    "nudgeFromVersion", reader)
            )
    }

    override fun toJson(writer: JsonWriter,
            value_: SettingsDto.PlatformDto.ConfigDto.UpdateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("minValidOsVersion")
        intAdapter.toJson(writer, value_.minValidOsVersion)
        writer.name("forceUpdateFromVersion")
        stringAdapter.toJson(writer, value_.forceUpdateFromVersion)
        writer.name("explicitInvalidVersions")
        setOfStringAdapter.toJson(writer, value_.explicitInvalidVersions)
        writer.name("nudgeFromVersion")
        stringAdapter.toJson(writer, value_.nudgeFromVersion)
        writer.endObject()
    }
}
