package dk.dr.radio.shared

import android.graphics.Color
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRColors
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.darkColorPalette
import dk.dr.radio.core.theme.lightColorPalette
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The theme mode the app applies (light, dark, follow the system) decides the colours of both the
 * view theme (Theme.DR) and the Compose palette (DRTheme).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "notnight")
class ThemeModeTest {
    @After fun followSystem() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Whether the view theme's background is dark, and the palette DRTheme hands to composables. */
    private fun screenIn(mode: Int): Pair<Boolean, DRColors?> {
        AppCompatDelegate.setDefaultNightMode(mode)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_DR) }.setup()
        val activity = controller.get()
        var palette: DRColors? = null
        activity.setContentView(ComposeView(activity).apply { setContent { DRTheme { palette = DRTheme.colors } } })
        shadowOf(activity.mainLooper).idle()
        val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        controller.pause().stop().destroy()
        return (Color.luminance(background) < 0.5f) to palette
    }

    @Test
    fun modeChoosesTheViewThemeAndTheComposePalette() {
        assertEquals(false to lightColorPalette, screenIn(AppCompatDelegate.MODE_NIGHT_NO))
        assertEquals(true to darkColorPalette, screenIn(AppCompatDelegate.MODE_NIGHT_YES))
        assertEquals(false to lightColorPalette, screenIn(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
    }
}
