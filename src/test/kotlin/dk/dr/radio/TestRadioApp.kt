package dk.dr.radio

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.ContinuationInterceptor
import org.koin.core.context.stopKoin

/**
 * The app as Robolectric creates it for each test (robolectric.properties), starting as in a new
 * process, though the JVM keeps the previous test's statics: Koin's global context is stopped, the
 * data stores are opened anew (a write that the previous app left waiting on its dropped main
 * looper would block them for good), and the process lifecycle forgets the previous activities
 * (with their counts it never again reaches ON_START/ON_RESUME), and Compose's main dispatcher
 * forgets that it had asked for a message and a frame, which went with the previous test's main
 * looper (waiting for them, it would never again run what it holds: recompositions, snapshot
 * notifications).
 */
class TestRadioApp : RadioApp() {
    override fun onCreate() {
        stopKoin()
        val delegates = Class.forName("dk.dr.radio.core.datastore.ModuleKtKt")
        listOf("dataStore\$delegate", "dataStoreSecure\$delegate").forEach { name ->
            val delegate = delegates.getDeclaredField(name).apply { isAccessible = true }.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        val process = ProcessLifecycleOwner.get()
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        }
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { field(it).setBoolean(ui, false) }
        super.onCreate()
    }
}
