/*
 * Chooses FORCE_UPDATE, NUDGE or NONE from a remote update config, the OS level and the running
 * build's version. Versions are compared as integer codes, and returning NUDGE records the nudge
 * version in preferences.
 */
package dk.dr.radio.core.forceupdate

import android.os.Build
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.repository2.model.SettingsModel

class AppUpdateCalculatorUseCase(
    private val preferences: DRPrefs
) {
    private val nudgeMeta = preferences.nudgeMeta

    operator fun invoke(
        appUpdateConfig: SettingsModel.PlatformModel.ConfigModel.UpdateModel?
    ): AppUpdateAction {
        val buildName = SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel("8.33.3 (1)")

        // Reduces "8.33.3 (1)" to "8.33.3" so it can be matched against explicitInvalidVersions
        // entries.
        val buildVersion = "8.33.3 (1)".split("(").firstOrNull().orEmpty().split("-").firstOrNull().orEmpty().trim()

        // A null config or an OS level below minValidOsVersion yields NONE without touching nudge
        // state.
        return if (appUpdateConfig == null || Build.VERSION.SDK_INT < appUpdateConfig.minValidOsVersion) {
            AppUpdateAction.NONE
        } else {
            // The running build must be newer than the force-update threshold and not explicitly blocked
            val mustForce =
                isHigher(buildName, appUpdateConfig.forceUpdateFromVersion) &&
                    !appUpdateConfig.explicitInvalidVersions.contains(buildVersion)

            // Also requires either a nudge version different from the stored one or fewer than 2
            // recorded nudges, and a build not above nudgeFromVersion.
            val mustNudge =
                mustForce &&
                    (nudgeMeta.nudgeVersion != appUpdateConfig.nudgeFromVersion?.versionName || nudgeMeta.nudgeCount < 2) &&
                    !isHigher(buildName, appUpdateConfig.nudgeFromVersion)

            when {
                !mustForce -> AppUpdateAction.FORCE_UPDATE

                mustNudge -> {
                    // Passes "-" when nudgeFromVersion is null.
                    preferences.addNudgeMeta(nudgeMeta.copy(appUpdateConfig.nudgeFromVersion?.versionName ?: "-"))
                    AppUpdateAction.NUDGE
                }

                else -> AppUpdateAction.NONE
            }
        }
    }

    /**
     * "8.33.3 (1)" gives 8*10000+33*100+3 = 83303, and the build number after "(" is ignored.
     */
    private fun versionCode(version: SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel): Int =
        version.versionName.split(".", "(").let { bits ->
            bits[0].toIntOrZero() * 10000 + bits[1].toIntOrZero() * 100 + bits[2].toIntOrZero()
        }

    /**
     * A null other counts as code 0.
     */
    private fun isHigher(
        version: SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel,
        other: SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel?
    ) =
        versionCode(version) > (other?.let(::versionCode) ?: 0)

    /**
     * Non-numeric parts count as 0.
     */
    private fun String.toIntOrZero(): Int =
        trim().toIntOrNull() ?: 0
}
