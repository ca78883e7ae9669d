/*
 * Checks what happens to a push after AppHost.deliverPush. Each payload becomes one notification
 * per link, and its content intent opens MainActivity at that link. It gets one button for each
 * known identifier, in the order given. Background actions are broadcasts to CustomActionReceiver
 * that carry IDENTIFIER and URL extras, while playing opens an activity. Other tests check,
 * without any notification, which identifiers accept which kind of link, and how the marketing
 * listener filters a payload's buttons by login and link. Tests that expect a notification grant
 * POST_NOTIFICATIONS themselves.
 */
package dk.dr.radio.outside

import android.Manifest
import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.moengage.pushbase.model.NotificationPayload
import dk.dr.radio.AppHost
import dk.dr.radio.MainActivity
import dk.dr.radio.business2.notifications.CustomActionIdentifier
import dk.dr.radio.business2.notifications.CustomActionIdentifier.ADD_TO_QUEUE
import dk.dr.radio.business2.notifications.CustomActionIdentifier.BOOKMARK_EPISODE
import dk.dr.radio.business2.notifications.CustomActionIdentifier.PLAY_EPISODE
import dk.dr.radio.business2.notifications.CustomActionIdentifier.SUBSCRIBE_TO_NOTIFICATIONS
import dk.dr.radio.business2.notifications.CustomActionReceiver
import dk.dr.radio.core.tracking.MoEngagePushMessageListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages (J18): payload → notification and its action buttons, and which links each action takes. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /**
     * EPISODE is the SERIES link plus an episode part. The episode actions must accept only the
     * first, and subscribing only the second.
     */
    companion object {
        const val EPISODE = "https://www.dr.dk/lyd/p1/historietimen-11802550002/vikingernes-handelsruter-1180255000201"
        const val SERIES = "https://www.dr.dk/lyd/p1/historietimen-11802550002"
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Pushes fixed title, body and subtitle texts for the given link; actions is a comma-separated
     * list of identifiers, empty for no buttons.
     */
    private fun push(url: String, actions: String = "") = AppHost.deliverPush(
        mapOf("title" to "Nyt afsnit", "body" to "Vikingernes handelsruter", "subtitle" to "Historietimen", "url" to url, "actions" to actions)
    )

    @Test
    fun pushShowsANotificationWithItsKnownActionsThatOpensItsLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The unknown identifier between two known ones must be dropped, which leaves exactly two
        // buttons in their given order.
        push(EPISODE, "ADD_TO_QUEUE,NOT_AN_ACTION,PLAY_EPISODE")
        val notification = AppHost.notifications().single()
        assertEquals(
            listOf("Nyt afsnit", "Vikingernes handelsruter", "Historietimen"),
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_SUB_TEXT).map { notification.extras.getCharSequence(it).toString() },
        )
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component?.className)
        assertEquals(EPISODE, open.dataString)

        // Destructuring takes the first two actions, so the line throws if fewer than two were
        // built.
        val (queue, play) = notification.actions.toList()
        // The expected titles are the identifiers' own texts resolved against the app, so they
        // follow any change to those texts.
        assertEquals(listOf(ADD_TO_QUEUE, PLAY_EPISODE).map { it.text.asText(app) }, listOf(queue.title, play.title))
        // A background action goes to the receiver, playing opens the app; both carry the link.
        with(shadowOf(queue.actionIntent)) {
            assertTrue(isBroadcast)
            assertEquals(CustomActionReceiver::class.java.name, savedIntent.component?.className)
            assertEquals("ADD_TO_QUEUE", savedIntent.getStringExtra("IDENTIFIER"))
            assertEquals(EPISODE, savedIntent.getStringExtra("URL"))
        }
        with(shadowOf(play.actionIntent)) {
            assertTrue(isActivity)
            assertEquals("TYPE_NOTIFICATION_CUSTOM_ACTION", savedIntent.getStringExtra("TYPE"))
        }

        // The same link replaces its notification, another link gets its own.
        push(EPISODE)
        push(SERIES)
        // Pushing EPISODE again replaced its notification and SERIES added one, giving two rather
        // than three.
        assertEquals(2, AppHost.notifications().size)

        // A background action removes its notification.
        queue.actionIntent.send()
        // The test idles so that the broadcast sent above is handled before the notifications are
        // read.
        AppHost.idle(500)
        // Notifications are told apart by the link in their content intent: only SERIES is left,
        // so the removed one is the EPISODE notification whose button was pressed.
        assertEquals(listOf(SERIES), AppHost.notifications().map { shadowOf(it.contentIntent).savedIntent.dataString })
    }

    @Test
    fun withoutNotificationPermissionAPushShowsNothing() {
        // No permission is granted in this test, so the delivered push posts nothing.
        push(EPISODE, "PLAY_EPISODE")
        assertTrue(AppHost.notifications().isEmpty())
    }

    @Test
    fun eachActionTakesOnlyItsKindOfLink() {
        assertEquals(ADD_TO_QUEUE, CustomActionIdentifier.fromString("ADD_TO_QUEUE"))
        // fromString matches case-sensitively, so the lower-case name gives null.
        assertNull(CustomActionIdentifier.fromString("add_to_queue"))
        for (episodeAction in listOf(ADD_TO_QUEUE, BOOKMARK_EPISODE, PLAY_EPISODE)) {
            assertTrue(episodeAction.isUrlSupported(EPISODE))
            assertFalse(episodeAction.isUrlSupported(SERIES))
        }
        assertTrue(SUBSCRIBE_TO_NOTIFICATIONS.isUrlSupported(SERIES))
        assertFalse(SUBSCRIBE_TO_NOTIFICATIONS.isUrlSupported(EPISODE))
        // A search link is neither an episode nor a series, so even PLAY_EPISODE rejects it.
        assertFalse(PLAY_EPISODE.isUrlSupported("https://www.dr.dk/lyd/soeg"))
    }

    @Test
    fun marketingPushShowsOnlyTheActionsTheUserAndTheLinkAllow() {
        // The bundle uses the marketing payload's keys: a web link, a campaign id, and a JSON
        // array of actions, each with a title and an action value.
        val payload = NotificationPayload(Bundle().apply {
            putString("gcm_webUrl", EPISODE)
            putString("gcm_campaign_id", "c1")
            putString("gcm_actions", """[
                {"action_title": "Kø", "action": {"value": "ADD_TO_QUEUE"}},
                {"action_title": "Ukendt", "action": {"value": "NOT_AN_ACTION"}},
                {"action_title": "Få besked", "action": {"value": "SUBSCRIBE_TO_NOTIFICATIONS"}},
                {"action_title": "Afspil", "action": {"value": "PLAY_EPISODE"}}]""")
        })
        val listener = MoEngagePushMessageListener()
        // A fresh builder is made on each call so that actions from an earlier customization do
        // not pile up; the titles are read back from the built notification.
        fun titles() = NotificationCompat.Builder(app, "c").also { listener.customizeNotificationBuilder(it, app, payload) }
            .build().actions.orEmpty().map { it.title.toString() }

        // Before login only Afspil remains: Kø appears only after authentication, Ukendt is
        // unknown, and Få besked does not accept an episode link.
        assertEquals(listOf("Afspil"), titles())
        listener.setIsAuthenticated(true)
        // Once authenticated the queue action is kept, subscribing still fails the link check, and
        // the order follows the JSON array.
        assertEquals(listOf("Kø", "Afspil"), titles())
    }
}
