/*
 * Reports whether a cast session is connected, asking the shared cast context only after
 * isChromecastPossible has been set to true.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import android.content.Context

import com.google.android.gms.cast.framework.CastContext

import timber.log.Timber

class ChromecastManager {

    /**
     * Starts false, so isChromecastConnected returns false until a caller sets this to true.
     */
    var isChromecastPossible: Boolean = false
    val playServicesRequestId: Int = 9000
    val chromeCastLiveStreamOffsetFromLiveInSec: Int = 50
    var iconUrl: String = ""

    fun isChromecastConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        return try {
            if (isChromecastPossible) {
                val isConnected: Boolean = CastContext.getSharedInstance(context)
                        ?.sessionManager?.currentSession?.isConnected ?: false
                return isConnected
            }
            false
        }
        catch (ex:Exception){
            Timber.e(ex, "Unable to instantiate session manager")
            false
        }
    }
}
