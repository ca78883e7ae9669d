package dk.dr.radio.outside

import dk.dr.radio.AppHost
import dk.dr.radio.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J2, J3: the first start shows onboarding, then consent; the next start skips both. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class FirstRunTest {
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    init { if (System.getProperty("log") != null) org.robolectric.shadows.ShadowLog.stream = System.out }

    @Test
    fun firstStartShowsOnboardingThenConsentAndTheNextStartSkipsBoth() {
        val first = AppHost.launch()
        assertTrue(AppHost.texts().toString(), text(R.string.onboarding_page_1_title) in AppHost.texts())
        repeat(3) { AppHost.tap(text(R.string.onboarding_next_btn)) }
        AppHost.tap(text(R.string.onboarding_continue_btn))
        assertTrue(AppHost.texts().toString(), text(R.string.consent_title) in AppHost.texts())
        AppHost.tap(text(R.string.consent_button_customize))
        assertFalse(AppHost.texts().toString(), text(R.string.consent_title) in AppHost.texts())
        first.pause().stop().destroy()

        AppHost.launch()
        val screen = AppHost.texts()
        assertFalse(screen.toString(), text(R.string.onboarding_page_1_title) in screen)
        assertFalse(screen.toString(), text(R.string.consent_title) in screen)
        assertTrue(screen.toString(), text(R.string.menu_home_title) in screen)
    }
}
