/*
 * Turns widget broadcasts into playback commands. It reads a channel slug and a play flag from the
 * intent. With a slug, play looks up the channel on the injected app scope and starts it by id
 * through the audio service's transport controls, while the pause case pauses at once. Either way
 * it then shows a toast if the app is background-restricted. Intents without a slug are only
 * logged.
 */
package dk.dr.radio.widget

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver

import dk.dr.radio.R
import dk.dr.radio.core.tracking.TrackingException
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.ChannelsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class WidgetBroadcastReceiver : MediaButtonReceiver(), KoinComponent {
    private val channelsRepo by inject<ChannelsRepository>()
    private val appScope  by inject<CoroutineScope>()
    private val audioServiceConnection by inject<AudioServiceConnection>()

    override fun onReceive(context: Context, intent: Intent) {
        val intentAction = intent.action

        val channelSlug = intent.getStringExtra("CHANNEL_SLUG")
        // A missing flag defaults to true, so an intent carrying only a slug plays.
        val isPlay = intent.getBooleanExtra("COMMAND_IS_PLAY", true)

        // Every broadcast is logged as a warning, including ones with no slug.
        Timber.w(TrackingException("WidgetBroadcastReceiver action: $intentAction channelSlug: $channelSlug play: $isPlay"), "onReceive")

        if(channelSlug != null){

            if(isPlay){
                appScope.launch {
                    // The catch logs the error and ends the flow, so firstOrNull gets null and
                    // nothing plays. Only the first emitted channel is used.
                    channelsRepo.getChannel(channelSlug).catch {
                        Timber.e(it, "Failed to get channel for slug: $channelSlug")
                    }.firstOrNull()?.let{channelModel ->
                        audioServiceConnection.transportControls.playFromMediaId(channelModel.id)
                    }
                }



            }else{

                // The pause is sent synchronously on the receiver's thread, unlike play.
                audioServiceConnection.transportControls.pause()
            }

            // The non-null assertion throws if the system service is unavailable.
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!

            // This check runs before the launched lookup finishes. The toast appears for both play
            // and pause.
            if(activityManager.isBackgroundRestricted){
                Toast.makeText(context, R.string.snackbar__battery_settings_restricted__message, Toast.LENGTH_SHORT).show()
            }

        }
    }

    companion object
}
