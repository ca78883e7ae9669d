/*
 * Builds and owns an ExoPlayer PlayerNotificationManager that shows the media-style playback
 * notification for a media session. Callers attach a Player to show the notification and detach it
 * to hide it. Title, subtitle, tap intent and artwork come from the current metadata of a
 * MediaControllerCompat bound to the session token. Artwork is decoded off the main thread in the
 * given coroutine scope, cached per icon URI, and handed back to the notification through the
 * library's bitmap callback.
 */
package dk.dr.radio.media

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import dk.dr.radio.R
import dk.dr.radio.extension.isEmpty
import java.io.IOException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class NotificationManager(

    private val context: Context,
    private val coroutineScope: CoroutineScope,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
) {
    /**
     * Built once in init and never replaced; showing and hiding both go through it.
     */
    private val notificationManager: PlayerNotificationManager

    private companion object {}

    init {
        // Creating the notification manager that handles the media notification.
        val mediaController = MediaControllerCompat(context, sessionToken)

        // The notification id and channel id come from resources, and the channel name and
        // description resources are given to the library for the channel it uses. The skip and
        // rewind icons replace the library's default icons.
        notificationManager =
            PlayerNotificationManager.Builder(
                context,
                context.resources.getInteger(R.integer.notification__playback__id),
                context.getString(R.string.notification__playback__channel_id),
            )
                .setChannelDescriptionResourceId(R.string.notification__playback__channel_description)
                .setChannelNameResourceId(R.string.notification__playback__channel_name)
                .setMediaDescriptionAdapter(DescriptionAdapter(mediaController))
                .setNotificationListener(notificationListener)
                .setFastForwardActionIconResourceId(R.drawable.ic_skip_15_forward_32dp)
                .setRewindActionIconResourceId(R.drawable.ic_skip_30_backward_32dp)
                .build()
                .apply {
                    // The notification is colorized, public and at maximum priority, with no
                    // chronometer and no stop action. The session token links its controls to the
                    // media session.
                    setColorized(true)
                    setMediaSessionToken(sessionToken)
                    setPriority(NotificationCompat.PRIORITY_MAX)
                    setSmallIcon(R.drawable.ic_notification_brand_48dp)
                    setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    setUseChronometer(false)
                    setUseStopAction(false)
                }

        val nm = NotificationManagerCompat.from(context)
        // Removes any notification channel with id RadioNotification each time this class is
        // constructed.
        nm.deleteNotificationChannel("RadioNotification")
    }

    fun hideNotification() {
        // With no player attached, the library cancels the notification; showNotificationForPlayer
        // attaches one again.
        notificationManager.setPlayer(null)
    }

    fun showNotificationForPlayer(player: Player) {
        notificationManager.setPlayer(player)
    }

    private inner class DescriptionAdapter(
        private val controller: MediaControllerCompat,
    ) : PlayerNotificationManager.MediaDescriptionAdapter {

        /**
         * These hold the icon URI whose artwork is cached or being fetched, and the decoded
         * result. Both are written by notification callbacks and by the launched coroutine.
         */
        private var currentIconUri: Uri? = null
        private var currentBitmap: Bitmap? = null

        override fun createCurrentContentIntent(player: Player): PendingIntent =
            controller.sessionActivity

        override fun getCurrentContentText(player: Player) = "${controller.metadata.description.subtitle}"

        override fun getCurrentContentTitle(player: Player) = "${controller.metadata.description.title}"

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback,
        ): Bitmap? {
            val iconUri = controller.metadata.description.iconUri
            // A new URI, or a missing bitmap for the same URI, starts a fetch, so a failed decode
            // is retried on the next call. Example: the track changes from URI A to URI B, so this
            // call returns null and the notification has no large icon until onBitmap delivers B's
            // bitmap.
            return if (currentIconUri != iconUri || currentBitmap == null) {

                // Cache the bitmap for the current song so that successive calling
                // of `getCurrentLargeIcon` doesn't cause repeated fetches from cover image source.
                currentIconUri = iconUri
                currentBitmap = null
                // The bitmap is stored and sent through the callback only when decoding succeeds;
                // a null URI leaves the cache empty.
                coroutineScope.launch {
                    currentBitmap = iconUri?.let {
                        resolveUriAsBitmap(it)?.also { bitmap ->
                            callback.onBitmap(bitmap)
                        }
                    }
                }
                // Returning null tells the library that the icon will arrive later through the
                // callback.
                null
            } else {
                currentBitmap
            }
        }

        /**
         * Decodes on the IO dispatcher, trying ImageDecoder first and MediaStore second. Returns
         * null for an empty URI, or when both attempts fail with I/O errors, and logs the cause.
         */
        private suspend fun resolveUriAsBitmap(uri: Uri): Bitmap? {
            if (uri.isEmpty) {
                Timber.e("resolveUriAsBitmap: uri is empty!")
                return null
            }
            return withContext(Dispatchers.IO) {
                val contentResolver = context.contentResolver
                // Only I/O and decode failures are caught here; any other error is rethrown.
                var result = try {
                    Result.success(ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, uri)))
                } catch (err: Throwable) {
                    // The class check matches IOException and every subclass of it, such as
                    // FileNotFoundException.
                    if (!err::class.isSubclassOf(IOException::class)) {
                        throw err
                    }
                    Result.failure(err)
                }

                // Fall back to MediaStore when ImageDecoder can't decode the image.
                if (result.isFailure) {
                    // I/O failures from this fallback are caught; any other error escapes to the
                    // launching coroutine.
                    result = try {
                        Result.success(MediaStore.Images.Media.getBitmap(contentResolver, uri))
                    } catch (err: IOException) {
                        Result.failure(err)
                    }
                }

                // If the fallback succeeds, nothing is logged; if it fails, only its error is
                // logged and the ImageDecoder error is dropped.
                result.exceptionOrNull()?.let {
                    Timber.e(it, "resolveUriAsBitmap failed! $uri")
                }

                if (result.isSuccess) {
                    result.getOrNull()
                } else {
                    null
                }
            }
        }
    }
}
