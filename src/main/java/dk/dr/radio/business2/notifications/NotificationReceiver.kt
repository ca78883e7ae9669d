/*
 * Delivers scheduled notifications. The companion builds a broadcast PendingIntent whose extras
 * carry a notification channel id, an id, a title, a description and a bundle. When that broadcast
 * arrives, onReceive reads the extras back, removes the id from the stored set of scheduled
 * notifications and posts a notification. These two steps run as separate coroutines on an
 * injected scope, so their relative order is not fixed. The posted notification opens MainActivity
 * with the original bundle, and its large icon is a channel logo when the bundle's URN names a
 * radio channel.
 */
package dk.dr.radio.business2.notifications

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.core.datastore.model.AlarmPreferences
import dk.dr.radio.core.datastore.update
import dk.dr.radio.repository2.ChannelsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

internal class NotificationReceiver : BroadcastReceiver(), KoinComponent {

  private val channelsRepository by inject<ChannelsRepository>()
  private val dataStore: DataStore<Preferences> by inject()
  private val scope: CoroutineScope by inject()

  /**
   * Resolves a drawable id for the large icon. The fallback is returned for a null URN, for a URN
   * without the radio channel prefix, or when reading the first channel value throws.
   */
  private suspend fun getIcon(urn: String?): Int {
    if (urn == null) return R.drawable.fallback_event_square
    return try {
      if (!urn.startsWith("urn:dr:radio:channel")) return R.drawable.fallback_event_square
      val channel = channelsRepository.getChannel(urn).first()
      channel.logoRes
    } catch (e: Exception) {
      R.drawable.fallback_event_square
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    // Without a notification channel id or an id, nothing is removed or posted. Title, description
    // and bundle may be null.
    val notificationChannelId = intent.getStringExtra("extra_channel_id") ?: return
    val id = intent.getStringExtra("extra_id") ?: return
    val title = intent.getStringExtra("extra_title")
    val description = intent.getStringExtra("extra_description")
    val bundle = intent.getBundleExtra("extra_bundle")

    Timber.d("onReceive $id")

    // Remove the notification from the list of scheduled notifications
    scope.launch {
      // A missing stored set counts as empty, and removing an id that is not in the set leaves the
      // set unchanged.
      AlarmPreferences.scheduledNotifications.update(dataStore) { notifications ->
        (notifications ?: emptySet()) - id
      }
    }

    scope.launch {
      showNotification(
        context = context,
        notificationChannelId = notificationChannelId,
        id = id,
        title = title,
        description = description,
        bundle = bundle,
      )

      Timber.d("Notification shown for $id")
    }
  }

  private fun buildPendingIntent(
    context: Context,
    id: String,
    bundle: Bundle?,
  ): PendingIntent {
    // The bundle's extras are copied onto this intent, so MainActivity receives the same keys that
    // were scheduled, such as URN.
    val intent = Intent(context, MainActivity::class.java)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    bundle?.let {
      intent.putExtras(it)
    }

    // Need to set a unique request code - use the id hash code
    return PendingIntent.getActivity(
      context,
      id.hashCode(),
      intent,
      PendingIntent.FLAG_IMMUTABLE,
    )
  }

  private suspend fun showNotification(
    context: Context,
    notificationChannelId: String,
    id: String,
    title: String?,
    description: String?,
    bundle: Bundle?,
  ) {
    // Check for POST_NOTIFICATION permission
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
      PackageManager.PERMISSION_GRANTED
    ) {
      // Without the permission on Android 13 and later, the method returns without posting,
      // although onReceive has already launched the removal of the scheduled entry.
      return
    }

    // Create an explicit intent for an Activity in your app
    val pendingIntent: PendingIntent = buildPendingIntent(context, id, bundle)

    val urn = bundle?.getString("URN")
    // takeIf drops a zero or negative resource id. If the drawable cannot be loaded, the large
    // icon stays null.
    val icon = getIcon(urn).takeIf { it > 0 }?.let { iconResId ->
      ContextCompat.getDrawable(context, iconResId)?.toBitmap()
    }

    val builder = NotificationCompat.Builder(context, notificationChannelId)
      .setSmallIcon(R.drawable.ic_notification_brand_48dp)
      .setLargeIcon(icon)
      .setContentTitle(title)
      .setContentText(description)
      // Set the intent that will fire when the user taps the notification
      .setContentIntent(pendingIntent)
      .setColor(context.getColor(R.color.notification_icon_color))
      .setAutoCancel(true)

    // Tag and id together identify a notification, so posting again with the same id replaces the
    // earlier notification instead of adding a second one.
    with(NotificationManagerCompat.from(context)) {
      // The id is used as tag; the notification id comes from resources
      notify(id, context.resources.getInteger(R.integer.notification__scheduled__id), builder.build())
    }
  }

  companion object {

    fun buildNotificationPendingIntent(
      context: Context,
      id: String,
      notificationChannelId: String,
      title: String,
      description: String?,
      bundle: Bundle?,
      action: String,
    ): PendingIntent {
      // These extra keys must match the ones onReceive reads, or it returns early.
      val intent = Intent(context, NotificationReceiver::class.java).apply {
        putExtra("extra_channel_id", notificationChannelId)
        putExtra("extra_id", id)
        putExtra("extra_title", title)
        putExtra("extra_description", description)
        putExtra("extra_bundle", bundle)
        this.action = action
      }

      // Need to add a unique request code to make sure that the pending intent is unique for each alarm
      // or they will overwrite each other
      return PendingIntent.getBroadcast(context, id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
  }
}
