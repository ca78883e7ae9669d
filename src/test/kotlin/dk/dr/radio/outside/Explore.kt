package dk.dr.radio.outside

import dk.dr.radio.AppHost
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// temporary exploration run (removed before the end of the round)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class Explore {
    companion object {
        @BeforeClass @JvmStatic fun servers() = AppHost.startServers()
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
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, pastFirstRun = true)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            if (it.startsWith("idle")) AppHost.idle(it.removePrefix("idle").toLong()) else AppHost.tap(it)
            println("---- after $it: " + AppHost.texts())
        }
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
