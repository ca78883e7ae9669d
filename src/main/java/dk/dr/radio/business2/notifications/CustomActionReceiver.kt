/*
 * Receives broadcasts from background notification actions, passes the identifier and URL to an
 * injected handler, and then dismisses the notification that raised them. A broadcast missing
 * either the identifier or the URL is dropped without running the handler or cancelling anything.
 */
package dk.dr.radio.business2.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat

import dk.dr.radio.core.tracking.CustomActionHandler

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CustomActionReceiver : BroadcastReceiver(), KoinComponent {

    // A background action has no screen: no permission contract and no event handler.
    private val customActionHandler: CustomActionHandler by inject { parametersOf(null, null) }

    override fun onReceive(context: Context, intent: Intent) {
        val identifier = intent.getStringExtra("IDENTIFIER") ?: return
        val url = intent.getStringExtra("URL") ?: return

        // The handler runs before the notification is cancelled.
        customActionHandler.handleCustomAction(identifier, url)

        val notificationTag = intent.getStringExtra("NOTIFICATION_TAG")
        // A missing id defaults to 0, which fails the check below, so the notification is left
        // showing.
        val notificationId = intent.getIntExtra("NOTIFICATION_ID", 0)

        if (notificationId > 0) {
            cancelNotification(context, notificationTag, notificationId)
        }
    }

    companion object {
        /**
         * The tag may be null, and cancellation uses the tag and id pair.
         */
        fun cancelNotification(context: Context, notificationTag: String?, notificationId: Int) {
            NotificationManagerCompat.from(context).cancel(notificationTag, notificationId)
        }
    }
}
