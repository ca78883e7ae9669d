/*
 * Converts a SettingsDto tree into a SettingsModel tree. Each nested DTO type has its own private
 * toModel extension, and Kotlin picks the right one from the receiver type. Only
 * SettingsDto.toModel is public, so callers always convert the whole tree at once. The JvmName
 * annotation fixes the class name that Java callers see.
 */
@file:JvmName("SettingsModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.SeriesTreeDto
import dk.dr.radio.api2.model.SettingsDto

fun SettingsDto.toModel(): SettingsModel {
    return SettingsModel(
        liveStreamInfo = liveStreamInfo.toModel(),
        platform = platform.toModel(),
        progress = progress.toModel(),
        tracking = tracking.toModel(),
        liveEvent = liveEvent?.toModel(),
        umbrellas = umbrellas?.map(SeriesTreeDto::toModel),
    )
}

private fun SettingsDto.LiveStreamInfoDto.toModel(): SettingsModel.LiveStreamInfoModel {
    return SettingsModel.LiveStreamInfoModel(bufferLength = bufferLength)
}

private fun SettingsDto.PlatformDto.toModel(): SettingsModel.PlatformModel {
    return SettingsModel.PlatformModel(config = config.toModel())
}

private fun SettingsDto.PlatformDto.ConfigDto.toModel(): SettingsModel.PlatformModel.ConfigModel {
    return SettingsModel.PlatformModel.ConfigModel(
        updateConfig = updateConfig.toModel(),
        isAppReviewEnabled = isAppReviewEnabled,
        qualityOfExperience = qualityOfExperience.toModel()
    )
}

private fun SettingsDto.PlatformDto.ConfigDto.UpdateDto.toModel(): SettingsModel.PlatformModel.ConfigModel.UpdateModel {
    return SettingsModel.PlatformModel.ConfigModel.UpdateModel(
        minValidOsVersion = minValidOsVersion,
        forceUpdateFromVersion = forceUpdateFromVersion.toModel(),
        explicitInvalidVersions = explicitInvalidVersions,
        nudgeFromVersion = nudgeFromVersion.toModel()
    )
}

/**
 * Because this extension is on String, any String.toModel call in this file builds a VersionModel.
 * The text is wrapped as it is, with no parsing or validation.
 */
private fun String.toModel(): SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel {
    return SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel(versionName = this)
}

private fun SettingsDto.ProgressDto.toModel(): SettingsModel.ProgressModel {
    return SettingsModel.ProgressModel(initialDelay = initialDelay, interval = interval)
}

private fun SettingsDto.TrackingDto.toModel(): SettingsModel.TrackingModel {
    return SettingsModel.TrackingModel(beaconUri = beaconUri)
}

private fun SettingsDto.LiveEventSettingsDto.toModel(): SettingsModel.LiveEventSettingsModel {
    // This passes its argument by position, not by name, unlike the other mappers here.
    return SettingsModel.LiveEventSettingsModel(enableFasterChanges)
}

private fun SettingsDto.PlatformDto.ConfigDto.QualityOfExperienceDto.toModel(): SettingsModel.PlatformModel.ConfigModel.QualityOfExperienceModel {
    return SettingsModel.PlatformModel.ConfigModel.QualityOfExperienceModel(enabled = enabled)
}
