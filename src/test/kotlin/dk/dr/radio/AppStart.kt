package dk.dr.radio

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The app's start under Robolectric (see README): opens the launcher activity with the stand-in
 * servers running (started by [StandInServers]), optionally follows a deep link (-Dlink=...) and
 * taps on visible texts (-Dtap="First|Second", each once it shows), then, once the screen has
 * settled, prints the visible screen's text and writes
 * -Dshot (default target/screen.png). -Dlog=1 prints the app's log, -DpastFirstRun=1 skips
 * onboarding and consent. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class AppStart {
    init {
        if (System.getProperty("log") != null) ShadowLog.stream = System.out
    }

    @Test
    fun start() {
        AppHost.launch(
            System.getProperty("link")?.takeIf { it.isNotBlank() },
            pastFirstRun = System.getProperty("pastFirstRun") != null,
        )
        System.getProperty("tap")?.split('|')?.filter { it.isNotBlank() }?.forEach {
            AppHost.awaitShown(it)
            AppHost.tap(it)
        }
        AppHost.settle()
        println("---- screen ----")
        AppHost.texts().forEach(::println)
        val shot = File(System.getProperty("shot") ?: "target/screen.png")
        AppHost.screenshot(shot)
        println("---- screenshot: ${shot.absolutePath}")
    }
}
