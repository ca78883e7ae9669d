/*
 * Turns platform signals into two app-wide StateFlows: one for internet reachability and one
 * ConnectionState describing the Bluetooth headset and Cast outputs. Bluetooth adapter broadcasts
 * and the Cast state each feed a cold flow, and combine merges their latest values into a
 * ConnectionState, reading the Cast device name at that moment. Both StateFlows start eagerly in
 * the given scope, so their producers register as soon as the listener is constructed. The
 * extension properties at the top derive flags and display text from one ConnectionState snapshot.
 */
package dk.dr.radio.player.headset

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener

import dk.dr.radio.player.chromecast.isGoogleApiAvailable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

import dk.dr.radio.R

/**
 * CONNECTING counts as connected, so the UI shows the Cast device before the session is fully up.
 */
val ConnectionState.isConnectedToChromeCast: Boolean
    get() = chromeCastState == CastState.CONNECTED ||
            chromeCastState == CastState.CONNECTING

/**
 * True for every state except NO_DEVICES_AVAILABLE, including NOT_CONNECTED, CONNECTING and
 * CONNECTED.
 */
val ConnectionState.isChromeCastOnNetwork: Boolean
    get() = chromeCastState != CastState.NO_DEVICES_AVAILABLE

private const val HEADSET_CONNECTED = true
private const val HEADSET_NOT_CONNECTED = false
val ConnectionState.isHeadSetConnected: Boolean
    get() = if (headsetState == HEADSET_CONNECTED) true else false

/**
 * Cast wins over the headset: if both are connected, the Cast name is shown. A missing name gives
 * an empty string instead of falling back to the headset.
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
 * Order matters: a connected output shows its name, otherwise a visible Cast device shows the
 * available text. A connected output with a null name yields an empty string.
 */
fun ConnectionState.getText(context: Context): String =
    if (isConnectedToChromeCast || isHeadSetConnected) {
        currentConnectionName
    } else if (isChromeCastOnNetwork) {
        context.getString(R.string.indicate__cast_is_available)
    } else {
        ""
    }

/**
 * Follows the audio outputs: the selected media route (Bluetooth headset) and the Cast state,
 * and whether the device has internet.
 */
class ConnectedOutputListener(
    private val application: Application,
    appScope: CoroutineScope,
) {
    /**
     * The initial value is computed synchronously at construction, so readers get a real answer
     * before the network callback's first report.
     */
    val internetStateFlow: StateFlow<Boolean> =
        callbackFlow { internetStateProducer(application, this@ConnectedOutputListener) }
            .stateIn(appScope, SharingStarted.Eagerly, isConnected(application.getSystemService(ConnectivityManager::class.java)))

    private val selectedRoute = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the extra is treated as STATE_OFF.
                trySend(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
            }
        }
        // Sends the current state first so combine gets a value before any broadcast arrives; a
        // missing manager or adapter counts as off.
        trySend(application.getSystemService(BluetoothManager::class.java)?.adapter?.state ?: BluetoothAdapter.STATE_OFF)
        application.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // Unregisters the receiver once collection stops, pairing with the registration above.
        awaitClose { application.unregisterReceiver(receiver) }
    }.transformLatest<Int, Any?> { selectedRouteTransform(it, application) }

    private val castState = flow<Any?> {
        // Without Play Services, CastContext is not touched at all; any exception while watching
        // Cast also falls back to NO_DEVICES_AVAILABLE.
        if (application.isGoogleApiAvailable) {
            castStateTransform(CastContext.getSharedInstance(application))
        } else {
            emit(CastState.NO_DEVICES_AVAILABLE)
        }
    }.catch { emit(CastState.NO_DEVICES_AVAILABLE) }

    /**
     * combine emits only after both flows have produced a value, so the default ConnectionState()
     * stands until then.
     */
    val connectionState: StateFlow<ConnectionState> = combine(selectedRoute, castState) { route, state ->
        val bluetoothRoute = (route as? MediaRouter.RouteInfo)?.takeIf { it.isBluetooth }
        // A headset counts only when the route is a RouteInfo flagged as Bluetooth; any other
        // value gives a null name and headsetState false.
        ConnectionState(
            headSetName = bluetoothRoute?.name,
            headsetState = bluetoothRoute != null,
            chromeCastName = runCatching {
                // Read fresh on each combined emission; any failure, such as no shared
                // CastContext, gives a null name.
                CastContext.getSharedInstance(application).sessionManager.currentCastSession?.castDevice?.friendlyName
            }.getOrNull(),
            chromeCastState = state as Int,
        )
    }.stateIn(appScope, SharingStarted.Eagerly, ConnectionState())

    /**
     * False when there is no active network or no capabilities for it, because the null comparison
     * is not true.
     */
    fun isConnected(cm: ConnectivityManager): Boolean =
        cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

/**
 * Reports the internet state to the producer whenever the default network changes.
 */
internal class InternetCallback(
    private val producer: ProducerScope<Boolean>,
    private val listener: ConnectedOutputListener,
    private val cm: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        producer.trySend(listener.isConnected(cm))
    }

    /**
     * Recomputes from the active network, not the lost one, so the result can stay true if another
     * network has taken over.
     */
    override fun onLost(network: Network) {
        producer.trySend(listener.isConnected(cm))
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        producer.trySend(listener.isConnected(cm))
    }
}

/**
 * Sends the current Cast state and every change of it.
 */
internal fun castStateBlock(castContext: CastContext): suspend ProducerScope<Any?>.() -> Unit = {
    val listener = CastStateListener { trySend(it) }
    trySend(castContext.castState)
    castContext.addCastStateListener(listener)
    awaitClose { castContext.removeCastStateListener(listener) }
}
