package dk.dr.radio.data

import dk.dr.radio.AppHost
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

// temporary: the app's start with its Timber log printed
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class DebugRun {
    @Test
    fun start() {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out
        val main = Thread.currentThread()
        Thread {
            Thread.sleep(150_000)
            println("WATCHDOG main stack:"); main.stackTrace.filter { "LambdaForm" !in it.toString() }.takeLast(60).forEach { println("  at $it") }
            System.out.flush(); Runtime.getRuntime().halt(3)
        }.apply { isDaemon = true }.start()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in $t"); e.printStackTrace(System.out) }
        Timber.plant(object : Timber.DebugTree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                println("T/$tag: $message"); t?.printStackTrace(System.out)
            }
        })
        AppHost.launch(System.getProperty("link")?.takeIf { it.isNotBlank() }, pastFirstRun = true)
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach { AppHost.tap(it) }
        AppHost.idle(System.getProperty("idle")?.toLong() ?: 0)
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        AppHost.screenshot(java.io.File(System.getProperty("shot") ?: "target/screen.png"))
    }
}
