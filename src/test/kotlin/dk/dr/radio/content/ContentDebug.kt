package dk.dr.radio.content

import dk.dr.radio.AppHost
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import timber.log.Timber

// temporary: prints the app's Timber log while following -Dlink/-Dtap
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class ContentDebug {
    companion object {
        @BeforeClass @JvmStatic fun servers() = AppHost.startServers()
    }

    @Test
    fun run() {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, System.getProperty("pastFirstRun") != null)
        AppHost.idle(System.getProperty("wait")?.toLong() ?: 0)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { if (it.startsWith("type:")) AppHost.type(it.removePrefix("type:")) else AppHost.tap(it) }
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
