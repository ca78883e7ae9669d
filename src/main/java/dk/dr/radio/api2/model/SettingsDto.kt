/*
 * Models a settings payload decoded with kotlinx.serialization, where one root object nests
 * progress timing, live buffer length, tracking, Android platform config and optional live-event
 * and umbrella data. @SerialName maps JSON keys that differ from property names, and the three
 * "Seconds" fields are decoded into java.time.Duration through DurationSecondsSerializer.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.DurationSecondsSerializer
import java.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings liveEvent has no default, so its key must be present even if null,
 * while a missing umbrellas key falls back to null.
 */
@Serializable
data class SettingsDto(
    val progress: ProgressDto,
    @SerialName("live")
    val liveStreamInfo: LiveStreamInfoDto,
    val tracking: TrackingDto,
    @SerialName("platforms")
    val platform: PlatformDto,
    val liveEvent: LiveEventSettingsDto?,
    val umbrellas: List<SeriesTreeDto>? = null
) {
    @Serializable
    data class TrackingDto(
        val beaconUri: String?,
    )

    @Serializable
    data class ProgressDto(
        @SerialName("initialDelaySeconds")
        @Serializable(with = DurationSecondsSerializer::class)
        val initialDelay: Duration,
        @SerialName("intervalSeconds")
        @Serializable(with = DurationSecondsSerializer::class)
        val interval: Duration,
    )

    @Serializable
    data class LiveStreamInfoDto(
        @SerialName("bufferLengthSeconds")
        @Serializable(with = DurationSecondsSerializer::class)
        val bufferLength: Duration,
    )
    /**
     * Only the "android" entry inside the "platforms" object is read, and it becomes config.
     */
    @Serializable
    data class PlatformDto(
        @SerialName("android")
        val config: ConfigDto
    ) {
        @Serializable
        data class ConfigDto(
            val updateConfig: UpdateDto,
            val isAppReviewEnabled: Boolean,
            val qualityOfExperience: QualityOfExperienceDto
        ){
            @Serializable
            data class QualityOfExperienceDto(
                val enabled: Boolean
            )
            /**
             * Duplicate entries in explicitInvalidVersions collapse because it is a Set.
             */
            @Serializable
            data class UpdateDto(
                val minValidOsVersion: Int,
                val forceUpdateFromVersion: String,
                val explicitInvalidVersions: Set<String>,
                val nudgeFromVersion: String,
                )
        }
    }

    @Serializable
    data class LiveEventSettingsDto(
        val enableFasterChanges: Boolean,
    )

}
