/*
 * Maps a Bluetooth adapter state to a stream of the MediaRouter's selected route. Each collection
 * registers a discovering callback for live-audio and remote-playback routes. If Bluetooth is off,
 * it clears a selected Bluetooth route. It then emits the current route and sends it again on
 * every provider or route change until collection stops.
 */
package dk.dr.radio.player.headset

import android.app.Application
import android.bluetooth.BluetoothAdapter
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun FlowCollector<Any?>.selectedRouteTransform(value: Any?, application: Application) {
    // Only STATE_ON counts as enabled, so turning-on and turning-off states are treated as off. A
    // value that is not a Number throws.
    val isBluetoothEnabled = (value as Number).toInt() == BluetoothAdapter.STATE_ON
    val mediaRouter = MediaRouter.getInstance(application)
    emitAll(
        callbackFlow {
            // All three overrides send the router's current selection, not the changed route or
            // provider, so downstream can receive the same route repeatedly.
            val callback = object : MediaRouter.Callback() {
                override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
                    trySend(router.selectedRoute)
                }

                override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
                    trySend(router.selectedRoute)
                }

                override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
                    trySend(router.selectedRoute)
                }
            }
            mediaRouter.addCallback(
                MediaRouteSelector.Builder()
                    .addControlCategory("android.media.intent.category.LIVE_AUDIO")
                    .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
                    .build(),
                callback,
                MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
            )
            // Drop a selected Bluetooth route while Bluetooth is not switched on
            if (mediaRouter.selectedRoute.isBluetooth && !isBluetoothEnabled) {
                mediaRouter.unselect(MediaRouter.UNSELECT_REASON_ROUTE_CHANGED)
            }
            // This is sent after the possible unselect, so the first emission already reflects the
            // Bluetooth check.
            trySend(mediaRouter.selectedRoute)
            // Removing the callback when collection ends drops this collector's discovery request
            // and stops further trySend calls on a closed channel.
            awaitClose {
                mediaRouter.removeCallback(callback)
            }
        })
}
