/*
 * Drives the consent screen's view model from Koin on a main-dispatcher scope that stands for the
 * open screen, then reads what it stored through ConsentPreferences from the app's DataStore. The
 * scope is cancelled after each test, ending any collection that open started. Because the writes
 * happen later on the app's main scope, assertStored polls before failing.
 */
package dk.dr.radio.outside

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.AppHost
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.ui.consent.ConsentScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Tracking consent (J3) as the consent screen stores it on the device. */
@RunWith(RobolectricTestRunner::class)
class ConsentStorageTest {
    private val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
    private val screen = CoroutineScope(Dispatchers.Main)

    @After fun closeScreen() = screen.cancel()

    /** The consent screen as shown: its state is collected while it is open. */
    private fun open() = GlobalContext.get().get<ConsentScreenViewModel>().also { viewModel ->
        screen.launch { viewModel.uiState.collect {} }
        // Idling lets the collection start and the initial state load.
        AppHost.idle(300)
    }

    private fun stored() = AppHost.await { ConsentPreferences.readHandledConsents(dataStore).first() }

    // the consents are written on the app's main scope
    private fun assertStored(consents: Map<String, Boolean>) {
        // Up to 50 rounds of 100 ms app time before the final assertion reports the difference.
        repeat(50) { if (stored() == consents) return; AppHost.idle(100) }
        assertEquals(consents, stored())
    }

    @Test
    fun savingASelectionStoresTheCheckedConsentsAndTheScreenShowsThemNextTime() {
        open().uiEvents.run {
            onCheckboxClick("statistics", true)
            onCheckboxClick("preferences", true)
            // Unchecking after checking leaves "preferences" stored as false rather than absent.
            onCheckboxClick("preferences", false)
            AppHost.idle(300)
            onNegativeButtonClick()
        }
        assertStored(mapOf("preferences" to false, "statistics" to true))
        val shown = open().uiState.value.consentItems.associate { it.id to it.checked }
        // Reopening shows the stored choices plus "required", which is checked though it was never
        // stored.
        assertEquals(mapOf("required" to true, "statistics" to true, "preferences" to false), shown)
    }
}
