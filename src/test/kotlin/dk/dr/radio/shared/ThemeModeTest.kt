package dk.dr.radio.shared

import android.content.res.Configuration
import android.graphics.Color
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRColors
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.darkColorPalette
import dk.dr.radio.core.theme.lightColorPalette
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The night mode of a screen's configuration (what the chosen theme mode makes of it) decides the
 * colours of both the view theme (Theme.DR) and the Compose palette (DRTheme).
 */
@RunWith(RobolectricTestRunner::class)
class ThemeModeTest {

    /** Whether Theme.DR's background is dark, and the palette DRTheme hands to composables, in a day or night configuration. */
    private fun ComponentActivity.screenIn(night: Boolean): Pair<Boolean, DRColors?> {
        val configuration = Configuration(resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (night) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
        val context = ContextThemeWrapper(this, R.style.Theme_DR).apply { applyOverrideConfiguration(configuration) }
        var palette: DRColors? = null
        setContentView(ComposeView(context).apply { setContent { DRTheme { palette = DRTheme.colors } } })
        shadowOf(mainLooper).idle()
        val background = TypedValue().also { context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        return (Color.luminance(background) < 0.5f) to palette
    }

    @Test
    fun nightModeChoosesTheViewThemeAndTheComposePalette() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        assertEquals(false to lightColorPalette, activity.screenIn(night = false))
        assertEquals(true to darkColorPalette, activity.screenIn(night = true))
    }
}
