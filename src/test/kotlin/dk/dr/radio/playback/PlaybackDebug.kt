package dk.dr.radio.playback

import dk.dr.radio.AppHost
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import kotlinx.coroutines.flow.first

// temporary: the app's start with the stand-in started before the application, and its log
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class PlaybackDebug {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            AppHost.startServers()
            Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in $t"); e.printStackTrace(System.out) }
            System.setSecurityManager(object : SecurityManager() {
                override fun checkPermission(perm: java.security.Permission?) {}
                override fun checkExit(status: Int) { Exception("EXIT $status").printStackTrace(System.out); System.out.flush() }
            })
        }
    }

    @Test
    fun start() {
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out
            Timber.plant(object : Timber.DebugTree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                    println("T/$tag: $message"); t?.printStackTrace(System.out)
                }
            })
        }
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() })
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            if (it.startsWith("idle")) AppHost.idle(it.removePrefix("idle").toLong()) else AppHost.tap(it)
            println("---- after $it: " + AppHost.texts())
        }
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
