/*
 * Replaces the action buttons the SDK puts on each notification with buttons built from this app's
 * custom action identifiers, keeping only those that the login state and the notification's web
 * URL allow. The login state is set from outside through setIsAuthenticated.
 */
package dk.dr.radio.core.tracking

import android.content.Context
import androidx.core.app.NotificationCompat
import com.moengage.pushbase.internal.getNotificationTagFromCampaignId
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.pushbase.push.PushMessageListener
import dk.dr.radio.business2.notifications.CustomActionIdentifier
import timber.log.Timber

class MoEngagePushMessageListener : PushMessageListener() {
    private var isAuthenticated = false

    fun setIsAuthenticated(isAuthenticated: Boolean) {
        this.isAuthenticated = isAuthenticated
    }

    override fun customizeNotificationBuilder(
        notificationBuilder: NotificationCompat.Builder,
        context: Context,
        notificationPayload: NotificationPayload
    ) {
        Timber.d("customizeNotificationBuilder: notificationPayload=$notificationPayload")
        super.customizeNotificationBuilder(notificationBuilder, context, notificationPayload)

        // Actions are cleared before the URL check, so a notification without a gcm_webUrl entry
        // ends up with no action buttons at all.
        notificationBuilder.clearActions()
        val webUrl = notificationPayload.payload.getString("gcm_webUrl")
            ?: return

        for (button in notificationPayload.actionButtons) {
            // A button without an action value is skipped, and later buttons are still added.
            val actionString = button.action?.getString("value") ?: continue
            val action = CustomActionIdentifier.fromString(actionString)
            if (action == null) {
                Timber.e(IllegalArgumentException("Unknown custom action identifier: $actionString"))
                continue
            }

            // Actions marked as requiring login are dropped while the user is not authenticated.
            if (!isAuthenticated && action.requiresLogin) {
                continue
            }

            if (!action.isUrlSupported(webUrl)) {
                continue
            }

            // The tag derived from the campaign id is passed to the intent builder together with
            // the web URL.
            val pendingIntent = action.buildPendingIntent(
                context,
                webUrl,
                getNotificationTagFromCampaignId(notificationPayload.campaignId),
                17987
            )
            notificationBuilder.addAction(0, button.title, pendingIntent)
        }
    }
}
