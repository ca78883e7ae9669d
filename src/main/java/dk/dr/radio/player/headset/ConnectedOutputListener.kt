package dk.dr.radio.player.headset

import android.content.Context

import com.google.android.gms.cast.framework.CastState

import dk.dr.radio.R

/**
 * CONNECTING also counts, so the cast name shows while a session is still being set up.
 */
val ConnectionState.isConnectedToChromeCast: Boolean
    get() = chromeCastState == CastState.CONNECTED ||
            chromeCastState == CastState.CONNECTING

/**
 * Any state other than NO_DEVICES_AVAILABLE, including connected, means a cast device was found.
 */
val ConnectionState.isChromeCastOnNetwork: Boolean
    get() = chromeCastState != CastState.NO_DEVICES_AVAILABLE

private const val HEADSET_CONNECTED = true
private const val HEADSET_NOT_CONNECTED = false
val ConnectionState.isHeadSetConnected: Boolean
    get() = if (headsetState == HEADSET_CONNECTED) true else false

/**
 * A Chromecast takes priority over a headset; a null name yields an empty string.
 */
val ConnectionState.currentConnectionName: String
    get() = if (this.isConnectedToChromeCast) {
        chromeCastName ?: ""
    } else if (this.isHeadSetConnected) {
        headSetName ?: ""
    } else {
        ""
    }

/**
 * An active connection's name wins over the "cast available" hint.
 */
fun ConnectionState.getText(context: Context): String =
    if (isConnectedToChromeCast || isHeadSetConnected) {
        currentConnectionName
    } else if (isChromeCastOnNetwork) {
        context.getString(R.string.indicate__cast_is_available)
    } else {
        ""
    }
