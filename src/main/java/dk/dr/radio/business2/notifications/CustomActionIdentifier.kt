/*
 * Defines the action buttons shown on notifications. Each action has a wire string, a login flag,
 * a label and a flag for whether it runs in the background. isUrlSupported parses the deep link
 * and accepts episode links for the queue, play and bookmark actions, and series links for
 * subscribing. buildPendingIntent packs the URL, the identifier and the notification tag and id
 * into extras. It sends background actions to CustomActionReceiver as a broadcast and opens
 * MainActivity in a new task for the rest. fromString maps the wire string back to the action.
 */
package dk.dr.radio.business2.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.media.extension.BundleExt
import dk.dr.radio.navigation.DeepLinkHandler
import dk.dr.radio.navigation.DeepLinkResult
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

enum class CustomActionIdentifier(
    val value: String,
    val requiresLogin: Boolean,
    private val isBackgroundAction: Boolean,
    val text: TextResource,
) {
    ADD_TO_QUEUE(
        value = "ADD_TO_QUEUE",
        requiresLogin = true,
        isBackgroundAction = true,
        text = string(R.string.notification__custom_action__add_to_queue),
    ),

    SUBSCRIBE_TO_NOTIFICATIONS(
        value = "SUBSCRIBE_TO_NOTIFICATIONS",
        requiresLogin = true,
        isBackgroundAction = true,
        text = string(R.string.notification__custom_action__subscribe_to_notifications),
    ),

    BOOKMARK_EPISODE(
        value = "BOOKMARK_EPISODE",
        requiresLogin = true,
        isBackgroundAction = true,
        text = string(R.string.notification__custom_action__bookmark_episode),
    ),

    PLAY_EPISODE(
        value = "PLAY_EPISODE",
        requiresLogin = false,
        isBackgroundAction = false,
        text = string(R.string.notification__custom_action__play_episode),
    );

    fun isUrlSupported(url: String): Boolean {
        val deepLinkResult = DeepLinkHandler.parse(Uri.parse(url))

        // The when covers every entry, so adding an action without a branch here fails to compile.
        return when (this) {
            ADD_TO_QUEUE, PLAY_EPISODE, BOOKMARK_EPISODE -> deepLinkResult is DeepLinkResult.Episode
            SUBSCRIBE_TO_NOTIFICATIONS -> deepLinkResult is DeepLinkResult.Series
        }
    }

    fun buildPendingIntent(context: Context, url: String, notificationTag: String?, notificationId: Int): PendingIntent {
        val extras = BundleExt.buildNotificationCustomActionBundle(url, identifier = this, notificationTag, notificationId)
        // Hashing url, value and tag gives each action on each notification its own PendingIntent;
        // with FLAG_UPDATE_CURRENT, an identical key reuses one and replaces its extras. A null
        // tag is concatenated as "null", and notificationId is not part of the key.
        val requestCode = (url + value + notificationTag).hashCode()
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        return if (isBackgroundAction) {
            val intent = Intent(context, CustomActionReceiver::class.java).putExtras(extras)
            PendingIntent.getBroadcast(context, requestCode, intent, flags)
        } else {
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(extras)
            PendingIntent.getActivity(context, requestCode, intent, flags)
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, so an unknown or differently cased string yields
         * null.
         */
        fun fromString(value: String): CustomActionIdentifier? = entries.firstOrNull { it.value == value }
    }
}
