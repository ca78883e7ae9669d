package dk.dr.radio.outside

import android.Manifest
import dk.dr.radio.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J18: a push message shows a notification whose action button works and whose tap opens its link. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class PushTest {
    @Test
    fun pushedEpisodeIsQueuedFromItsNotificationAndOpensOnTap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = AppHost.launch("https://www.dr.dk/lyd/mit-indhold", pastFirstRun = true)
        AppHost.tap("LOG IND")
        AppHost.deliverPush(mapOf("title" to "Nyt afsnit", "body" to "Vikingernes handelsruter", "url" to PushMessageTest.EPISODE, "actions" to "ADD_TO_QUEUE"))
        val notification = AppHost.notifications().single()

        AppHost.send(notification.actions.single().actionIntent, main)
        AppHost.tap("Din kø")
        assertTrue(AppHost.texts().toString(), "Vikingernes handelsruter" in AppHost.texts())

        AppHost.send(notification.contentIntent, main)
        assertTrue(AppHost.texts().toString(), "Vikingernes handelsruter" in AppHost.texts())
    }
}
