package dk.dr.radio.outside

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.AppHost
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.ui.consent.ConsentScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

// temporary
@RunWith(RobolectricTestRunner::class)
class DebugConsent {
    @Test
    fun debug() {
        val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
        val vm = GlobalContext.get().get<ConsentScreenViewModel>()
        println("DBG vm.dataStore same=${vm.dataStore === dataStore} scope=${GlobalContext.get().get<CoroutineScope>()}")
        GlobalContext.get().get<CoroutineScope>().launch { println("DBG scope runs") }
        AppHost.idle(300)
        runBlocking { ConsentPreferences.writeHandledConsents(dataStore, setOf("required")) }
        println("DBG direct write -> " + runBlocking { ConsentPreferences.readHandledConsents(dataStore).first() })
        vm.uiEvents.onPositiveButtonClick()
        AppHost.idle(2000)
        println("DBG after click -> " + runBlocking { ConsentPreferences.readHandledConsents(dataStore).first() })
    }
}
