package dk.dr.radio.data

import dk.dr.radio.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Content reaches the app from the API server (the stand-in, started for the test run). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class ServerContentTest {
    @Test
    fun `the front page shows the lists and programmes the server sends`() {
        AppHost.launch(pastFirstRun = true)
        val fromServer = listOf("Historietimen", "Dine genveje")
        repeat(5) { if (!AppHost.texts().containsAll(fromServer)) AppHost.idle() }
        assertTrue(AppHost.texts().toString(), AppHost.texts().containsAll(fromServer))
    }
}
