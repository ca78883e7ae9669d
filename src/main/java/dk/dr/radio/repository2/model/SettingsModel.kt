/*
 * Immutable settings values, nested to mirror the settings payload they are mapped from. Each
 * single-field wrapper is an inline value class, so it gives a raw Duration, Boolean or String its
 * own type. ProgressModel, ConfigModel, UpdateModel and LiveEventSettingsModel are data classes,
 * so they compare by value.
 */
package dk.dr.radio.repository2.model

import java.time.Duration

/**
 * liveStreamInfo, progress and tracking are required. platform, liveEvent and umbrellas default to
 * null when they are not supplied.
 */
data class SettingsModel(
    val liveStreamInfo: LiveStreamInfoModel,
    val platform: PlatformModel? = null,
    val progress: ProgressModel,
    val tracking: TrackingModel,
    val liveEvent: LiveEventSettingsModel? = null,
    val umbrellas: List<SeriesTreeModel>? = null,
) {
    @JvmInline
    value class LiveStreamInfoModel(
        val bufferLength: Duration
    )

    @JvmInline
    value class PlatformModel(
        val config: ConfigModel
    ) {
        data class ConfigModel(
            val updateConfig: UpdateModel,
            val isAppReviewEnabled: Boolean,
            val qualityOfExperience: QualityOfExperienceModel
        ) {
            /**
             * Both version fields are nullable and can each be absent. explicitInvalidVersions
             * holds plain version strings, not VersionModel values.
             */
            data class UpdateModel(
                val minValidOsVersion: Int,
                val forceUpdateFromVersion: VersionModel?,
                val explicitInvalidVersions: Set<String>,
                val nudgeFromVersion: VersionModel?
            ) {
                @JvmInline
                value class VersionModel(
                    val versionName: String
                )
            }

            @JvmInline
            value class QualityOfExperienceModel(
                val enabled: Boolean
            )
        }
    }

    /**
     * initialDelay and interval are kept as java.time.Duration values, with no unit conversion.
     */
    data class ProgressModel(
        val initialDelay: Duration,
        val interval: Duration
    )

    @JvmInline
    value class TrackingModel(
        val beaconUri: String?
    )

    data class LiveEventSettingsModel(
        val enableFasterChanges: Boolean
    )
}
