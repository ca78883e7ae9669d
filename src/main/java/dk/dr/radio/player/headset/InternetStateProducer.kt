/*
 * Reports internet connectivity as a Boolean stream. It registers an InternetCallback on the
 * default network, sends the current state once, and unregisters the callback when the producer
 * closes.
 */
package dk.dr.radio.player.headset

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

@RequiresApi(Build.VERSION_CODES.N)
suspend fun ProducerScope<Boolean>.internetStateProducer(context: Context, listener: ConnectedOutputListener) {
    val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkRequestCallback = InternetCallback(this, listener, cm)
    cm.registerDefaultNetworkCallback(networkRequestCallback)
    // The first value comes from listener.isConnected and is sent after registration, so a
    // collector has a state before any callback fires.
    trySend(listener.isConnected(cm))
    awaitClose {
        cm.unregisterNetworkCallback(networkRequestCallback)
    }
}
