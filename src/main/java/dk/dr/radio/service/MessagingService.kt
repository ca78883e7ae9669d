/*
 * Receives Firebase Cloud Messaging events and exposes a Lifecycle by forwarding its service
 * callbacks to a ServiceLifecycleDispatcher. Incoming messages are routed by origin: MoEngage
 * payloads go to MoEngageManager, and all others become a local notification whose tap opens
 * MainActivity with the message data as extras. New registration tokens are passed to
 * MessagingManager. Both message paths stop when the notification permission is missing, and any
 * exception while handling a message is logged rather than rethrown.
 */
package dk.dr.radio.service

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.moengage.pushbase.MoEPushHelper

import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.business2.notifications.CustomActionIdentifier
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.extension.getMessagingChannel

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.android.ext.android.inject

import timber.log.Timber

class MessagingService : FirebaseMessagingService(), LifecycleOwner {

    /**
     * The dispatcher is created lazily, on first use in onCreate. Each of its pre-super calls must
     * run before the matching super call so that lifecycle events reach observers in step with the
     * service.
     */
    private val dispatcher: ServiceLifecycleDispatcher by lazy {
        ServiceLifecycleDispatcher(this)
    }
    private val manager: MessagingManager by inject()
    private val moEngageManager : MoEngageManager by inject()

    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {

            if (MoEPushHelper.getInstance().isFromMoEngagePlatform(remoteMessage.data)) {
                Timber.d("onMessageReceived: MoEngage Payload.")
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    Timber.w("onMessageReceived: Missing POST_NOTIFICATIONS permission, cannot process MoEngage message.")
                    return
                }
                // Resolve the LoginManager before the payload is passed on
                inject<LoginManager>().value
                moEngageManager.passPushPayload(remoteMessage.data)
            } else {
                Timber.d("onMessageReceived: Not a MoEngage Payload.")
                maybeSendNotification(remoteMessage)
            }

        } catch (e: Exception) {
            Timber.e(e, "onMessageReceived")
        }
    }

    /**
     * onStart is still overridden despite being deprecated because it is the callback where the
     * dispatcher marks the started state.
     */
    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onNewToken(token: String) = sendRegistrationToServer(token)

    private fun sendRegistrationToServer(token: String) {
        // Runs on the messaging worker thread and waits for the token update to finish, so it
        // outlives the service's lifecycle.
        runBlocking {
            manager.updateDeviceToken(token)
        }
    }

    private fun maybeSendNotification(message: RemoteMessage) {
        Timber.d("maybeSendNotification - data: ${message.data}")
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return

        // The actions value is a comma-separated list of identifiers. The pieces are passed to
        // fromString untrimmed, unknown ones are logged and dropped, and a missing key yields no
        // actions.
        val actions = (message.data["actions"])
            ?.split(",")
            .orEmpty()
            .mapNotNull { identifierStr ->
                CustomActionIdentifier.fromString(identifierStr).also {
                    if (it == null) {
                        Timber.e(IllegalArgumentException("Unknown custom action identifier: $identifierStr"))
                    }
                }
            }

        val title = message.data["title"]
        val body = message.data["body"]
        val subtitle = message.data["subtitle"]
        val url = message.data["url"]

        // CLEAR_TOP brings an existing MainActivity forward by closing the activities above it.
        // The url, if present, becomes the intent data.
        val intent = Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.data = url?.let(Uri::parse)
        // Data entries are copied as string extras first, then the extras from toIntent are added,
        // overwriting any key the two share.
        message.data.forEach { (key, value) -> intent.putExtra(key, value) }

        message.toIntent().extras?.let { intent.putExtras(it) }

        // Request code 0 with FLAG_UPDATE_CURRENT means that a later message whose intent matches
        // this one (same component and url) replaces the extras of the earlier pending intent.
        // FLAG_IMMUTABLE stops receivers from altering the intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = NotificationManagerCompat.from(this)
        // Every message uses the same id from resources, so the url tag passed to notify is what
        // separates notifications. A second message with the same url, or with no url, replaces
        // the earlier one.
        val notificationId = resources.getInteger(R.integer.notification__message__id)

        val channelId = notificationManager.getMessagingChannel(this).id
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_brand_48dp)
            .setContentTitle(title)
            .setContentText(body)
            .setSubText(subtitle)
            .setColor(getColor(R.color.notification_icon_color))
            .setAutoCancel(true)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
            .setGroup(getString(R.string.notification__messages__default_group_id))
            .setGroupSummary(true)
            .setContentIntent(pendingIntent)
            .setAllowSystemGeneratedContextualActions(false)

        // Each parsed action adds a button with no icon, labelled by its TextResource text, whose
        // pending intent is built from the url and the notification id.
        actions.forEach { actionIdentifier ->
            val pending = actionIdentifier.buildPendingIntent(
                this,
                url.orEmpty(),
                url,
                notificationId
            )

            notificationBuilder.addAction(
                /*icon = */0,
                actionIdentifier.text.asText(this),
                pending
            )
        }

        return notificationManager.notify(
            url,
            notificationId,
            notificationBuilder.build()
        )

    }
}
