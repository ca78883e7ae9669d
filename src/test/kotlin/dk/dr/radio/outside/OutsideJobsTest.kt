package dk.dr.radio.outside

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.view.View
import androidx.core.content.pm.ShortcutManagerCompat
import dk.dr.radio.AppHost
import dk.dr.radio.R
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.widget.RadioWidgetProvider
import dk.dr.radio.widget.RadioWidgetProviderOnlyPlayButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/** The jobs that run outside the screens, each as a user does it from the app's start. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class OutsideJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun text(id: Int, vararg args: Any) = app.getString(id, *args)

    /** [text] is on screen, as a text or within what a screen reader reads out. */
    private fun assertShown(text: String) {
        fun screen() = AppHost.texts() + AppHost.descriptions()
        // a screen that is still loading gets a few seconds
        repeat(10) { if (screen().none { text in it }) AppHost.idle(500) }
        assertTrue(screen().toString(), screen().any { text in it })
    }

    /** What the app's media session is playing, as the system's media controls show it: the media id, or null. */
    private fun playingMediaId(): String? =
        AppHost.startAudioService().sessions.first().player.takeIf { it.playWhenReady }?.currentMediaItem?.mediaId

    /** J2, J3: the first start shows onboarding, then consent; the next start skips both. */
    @Test
    fun firstStartShowsOnboardingThenConsentAndTheNextStartSkipsBoth() {
        val first = AppHost.launch()
        assertShown(text(R.string.onboarding_page_1_title))
        repeat(3) { AppHost.tap(text(R.string.onboarding_next_btn)) }
        AppHost.tap(text(R.string.onboarding_continue_btn))
        assertShown(text(R.string.consent_title))
        AppHost.tap(text(R.string.consent_button_customize))
        assertFalse(AppHost.texts().toString(), text(R.string.consent_title) in AppHost.texts())
        first.pause().stop().destroy()

        AppHost.launch()
        val screen = AppHost.texts()
        assertFalse(screen.toString(), text(R.string.onboarding_page_1_title) in screen)
        assertFalse(screen.toString(), text(R.string.consent_title) in screen)
        assertTrue(screen.toString(), text(R.string.menu_home_title) in screen)
    }

    /** J18: a push message shows a notification whose action button queues its episode. */
    @Test
    fun pushedEpisodeIsQueuedFromItsNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = AppHost.launch("https://www.dr.dk/lyd/mit-indhold", pastFirstRun = true)
        AppHost.tap("LOG IND")
        AppHost.deliverPush(mapOf("title" to "Nyt afsnit", "body" to "Vikingernes handelsruter", "url" to PushMessageTest.EPISODE, "actions" to "ADD_TO_QUEUE"))
        // (besides the player's own notification)
        val notification = AppHost.notifications().single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Nyt afsnit" }

        AppHost.send(notification.actions.single().actionIntent, main)
        AppHost.tap("Din kø")
        assertShown("Vikingernes handelsruter")
    }

    /** J19: Notifikationer asks to log in, then lists the programme subscribed to from a push's button. */
    @Test
    fun notificationsListTheProgrammeSubscribedToAfterLogIn() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = AppHost.launch("https://www.dr.dk/lyd/mit-indhold", pastFirstRun = true)
        AppHost.tap(text(R.string.your_sound_notifications_title))
        assertShown(text(R.string.notifications_login_title))
        AppHost.tap(text(R.string.notifications_login_button_label).uppercase())
        assertShown(text(R.string.notifications__empty_title))

        AppHost.deliverPush(mapOf("title" to "Historietimen", "body" to "Nye afsnit hver uge", "url" to PushMessageTest.SERIES, "actions" to "SUBSCRIBE_TO_NOTIFICATIONS"))
        val notification = AppHost.notifications().single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Historietimen" }
        AppHost.send(notification.actions.single().actionIntent, main)
        assertShown("Historietimen")
    }

    /** J20: a wake-up alarm is added, goes off at its time and plays its channel, and is deleted. */
    @Test
    fun addedAlarmGoesOffAtItsTimeAndPlaysItsChannel() {
        // allowed earlier by the user in the system's settings
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = AppHost.launch("https://www.dr.dk/lyd/mit-indhold", pastFirstRun = true)
        AppHost.tap(text(R.string.accessibility_alarm_btn))
        AppHost.tap(text(R.string.alarm_add))
        AppHost.tap(text(R.string.alarm_save))

        val alarm = GlobalContext.get().get<DRPrefs>().savedAlarms.alarms.single()
        val time = "%02d:%02d".format(alarm.hour, alarm.minute)
        assertShown(time)
        assertEquals(alarm.getNextAlarmTime().time, AppHost.fireNextAlarm(main).triggerAtTime)
        AppHost.idle()
        assertEquals("urn:dr:radio:channel:p3", playingMediaId())

        AppHost.tap(text(R.string.alarm_accessibility_alarm_details_active, alarm.channel!!.title, alarm.hour, alarm.minute))
        AppHost.scrollTo(text(R.string.alarm_delete))
        AppHost.tap(text(R.string.alarm_delete))
        assertTrue(GlobalContext.get().get<DRPrefs>().savedAlarms.alarms.isEmpty())
        assertTrue(shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }

    /** J24: a home-screen widget is placed, its channel picked, and its play button plays the channel. */
    @Test
    fun placedWidgetPlaysItsChosenChannel() {
        fun button(widgetId: Int): View = AppHost.widgetView(widgetId).findViewById(R.id.control_layout)
        AppHost.launch(pastFirstRun = true)
        val (widgetId, configure) = AppHost.placeWidget(RadioWidgetProviderOnlyPlayButton::class.java)
        AppHost.tap("P2")
        AppHost.openStartedActivity(configure)
        assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).resultCode)
        assertEquals(text(R.string.accessibility_play_named_stream_button, "P2"), button(widgetId).contentDescription)

        button(widgetId).performClick()
        AppHost.idle()
        assertEquals("urn:dr:radio:channel:p2", playingMediaId())
    }

    /** J24: with a large system font a 200dp wide widget still gets the layout that fits it. */
    @Test
    @Config(fontScale = 2f)
    fun narrowWidgetGetsThePlayButtonLayoutWithALargeFont() {
        assertEquals(RadioWidgetProvider.WidgetLayoutType.ONLY_PLAYBUTTON, RadioWidgetProvider.findViewTypeBasedOnSize(app, 200, 110))
    }

    /** J25: the launcher's shortcuts open search and play the channel played last. */
    @Test
    fun shortcutsOpenSearchAndPlayTheLastPlayedChannel() {
        val main = AppHost.launch(pastFirstRun = true)
        AppHost.openShortcut("shortcut_search", main)
        assertShown(text(R.string.search_bar_hint))

        val play = ShortcutManagerCompat.getDynamicShortcuts(app).single { it.id == "shortcut_play_channel" }
        assertEquals(text(R.string.shortcut_play_channel, "P1"), play.shortLabel)
        AppHost.openShortcut(play.id, main)
        assertEquals("urn:dr:radio:channel:p1", playingMediaId())
    }
}
