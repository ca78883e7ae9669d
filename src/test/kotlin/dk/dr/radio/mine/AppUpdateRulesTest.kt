/*
 * Checks which update action AppUpdateCalculatorUseCase picks for an update config against the
 * running build. config builds an UpdateModel from a minimum system level (default 21), optional
 * force and nudge versions and a set of invalid versions. Nudge counts live in the DRPrefs from
 * Koin, which the use case reads and writes, so the nudge test sets them directly between calls.
 */
package dk.dr.radio.mine

import dk.dr.radio.core.forceupdate.AppUpdateAction
import dk.dr.radio.core.forceupdate.AppUpdateCalculatorUseCase
import dk.dr.radio.core.forceupdate.AppUpdateHandler.NudgeMeta
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.repository2.model.SettingsModel.PlatformModel.ConfigModel.UpdateModel
import dk.dr.radio.repository2.model.SettingsModel.PlatformModel.ConfigModel.UpdateModel.VersionModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The update prompt the app shows at start for the settings' update config (the running build
 * is 8.33.3): forced below the force threshold or for an explicitly invalid version, a nudge
 * below the nudge threshold at most twice per nudge version, none for older systems.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateRulesTest {
    /**
     * A getter, so every use resolves the DRPrefs from Koin again.
     */
    private val prefs: DRPrefs get() = GlobalContext.get().get()

    /**
     * A new use case per call, invoked as a function with the config.
     */
    private fun actionFor(config: UpdateModel?) = AppUpdateCalculatorUseCase(prefs)(config)

    private fun config(force: String?, nudge: String? = null, invalid: Set<String> = emptySet(), minOs: Int = 21) =
        UpdateModel(minOs, force?.let(::VersionModel), invalid, nudge?.let(::VersionModel))

    @Test
    fun forcedBelowTheThresholdOrForAnInvalidVersionAndNoneWithoutConfigOrOnAnOlderSystem() {
        assertEquals(AppUpdateAction.NONE, actionFor(config(force = "8.0.0")))
        // 8.34.0 is above the running 8.33.3, so the update is forced.
        assertEquals(AppUpdateAction.FORCE_UPDATE, actionFor(config(force = "8.34.0")))
        // Listing the running version as invalid forces an update even though the threshold 8.0.0
        // is lower.
        assertEquals(AppUpdateAction.FORCE_UPDATE, actionFor(config(force = "8.0.0", invalid = setOf("8.33.3"))))
        assertEquals(AppUpdateAction.NONE, actionFor(null))
        // A minimum system level of 99 is above the device's, so nothing is shown although 9.0.0
        // would force.
        assertEquals(AppUpdateAction.NONE, actionFor(config(force = "9.0.0", minOs = 99)))
    }

    @Test
    fun aNudgeIsShownUntilItWasShownTwiceForItsVersion() {
        val nudge = config(force = "8.0.0", nudge = "8.40.0")
        assertEquals(AppUpdateAction.NUDGE, actionFor(nudge))
        // Showing the nudge records its version with count 0.
        assertEquals(NudgeMeta("8.40.0", 0), prefs.nudgeMeta)
        // A count of 2 for the same version stops further nudges.
        prefs.addNudgeMeta(NudgeMeta("8.40.0", 2))
        assertEquals(AppUpdateAction.NONE, actionFor(nudge))
        // A newer nudge version starts counting again.
        assertEquals(AppUpdateAction.NUDGE, actionFor(config(force = "8.0.0", nudge = "8.41.0")))
        // A nudge version below the running build gives no nudge.
        assertEquals(AppUpdateAction.NONE, actionFor(config(force = "8.0.0", nudge = "8.33.0")))
    }
}
