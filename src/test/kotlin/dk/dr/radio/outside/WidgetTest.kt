package dk.dr.radio.outside

import android.app.Activity
import android.view.View
import dk.dr.radio.AppHost
import dk.dr.radio.R
import dk.dr.radio.widget.RadioWidgetProviderOnlyPlayButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J24: a home-screen widget is placed, its channel picked, and its play button plays the channel. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun button(widgetId: Int): View = AppHost.widgetView(widgetId).findViewById(R.id.control_layout)

    @Test
    fun placedWidgetPlaysItsChosenChannel() {
        AppHost.launch(pastFirstRun = true)
        val (widgetId, configure) = AppHost.placeWidget(RadioWidgetProviderOnlyPlayButton::class.java)
        AppHost.tap("P2")
        AppHost.openStartedActivity(configure)
        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).resultCode)
        assertEquals(app.getString(R.string.accessibility_play_named_stream_button, "P2"), button(widgetId).contentDescription)

        button(widgetId).performClick()
        AppHost.idle()
        assertEquals("urn:dr:radio:channel:p2", playingMediaId())
        assertEquals(app.getString(R.string.accessibility_pause_named_stream_button, "P2"), button(widgetId).contentDescription)
    }
}
