/*
 * Supplies the Cast framework's options: a receiver application id, no Cast-created media session
 * or notification, and automatic reconnection and resume of a saved session. No extra session
 * providers are added beyond the Cast one.
 */
package dk.dr.radio.audioplayer.chromecast

import android.content.Context

import androidx.annotation.Keep

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * Keeps the class from being removed or renamed by code shrinking, since the Cast framework finds
 * its options provider by class name.
 */
@Keep
class ChromeCastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setMediaSessionEnabled(false)
                    .setNotificationOptions(null)
                    .build()
            )
            .setReceiverApplicationId("CAST_RECEIVER_APP_ID_PLACEHOLDER")
            .setStopReceiverApplicationWhenEndingSession(true) // Stop the app on the Chromecast device when the session ends
            .setEnableReconnectionService(true)
            .setResumeSavedSession(true)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null means only the default Cast session provider is used.
        return null
    }

}
