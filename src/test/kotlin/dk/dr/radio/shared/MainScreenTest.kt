package dk.dr.radio.shared

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.dr.radio.AppHost
import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.databinding.LiveScreen2Binding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The main screen drawn through the shared layer, in the light and the dark theme: the bottom
 * navigation, the front page (Compose) and the live tab (data binding) with its art.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun ActivityController<MainActivity>.isDark(): Boolean {
        val background = (get().window.decorView.background as ColorDrawable).color
        return Color.luminance(background) < 0.5f
    }

    /** The main screen as a user first sees it: the front page tab, chosen in the bottom navigation. */
    private fun openMainScreen(): ActivityController<MainActivity> {
        val main = AppHost.launch(pastFirstRun = true)
        val navigation = main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(4, navigation.menu.size())
        assertEquals(R.id.navigation_item_podcast, navigation.selectedItemId)
        val frontPage = views(main.get().window.decorView).filterIsInstance<ComposeView>().filter { it.isShown }
        assertTrue("the front page is drawn by Compose", frontPage.any())
        return main
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-notnight")
    fun lightMainScreenFrontPageAndLiveTab() {
        val main = openMainScreen()
        assertEquals(false, main.isDark())

        AppHost.tap(main.get().getString(R.string.menu_live_title))
        val live = views(main.get().window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }.filterIsInstance<LiveScreen2Binding>().first()
        assertTrue(live.root.isShown)
        val cards = { views(live.pager).filterIsInstance<ImageView>().filter { it.id == R.id.image }.toList() }
        // The channels come from the stand-in server: bounded wait, ~10 s of app time.
        repeat(20) { if (cards().isEmpty()) AppHost.idle(500) }
        assertTrue("channel cards: ${AppHost.texts()}", cards().isNotEmpty())
        assertTrue("every card shows art", cards().all { it.drawable != null })
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-night")
    fun darkMainScreenFollowsTheSystem() {
        assertEquals(true, openMainScreen().isDark())
    }
}
