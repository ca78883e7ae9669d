/*
 * Tracks whether a Bluetooth headset is connected and turns connection changes into app-wide
 * signals. register() creates the receiver and subscribes it to adapter connection-state
 * broadcasts. Creating it also requests a HEADSET profile proxy once, to seed the shared
 * bluetoothHeadsetConnected flag before any broadcast arrives. Later broadcasts update that flag,
 * pause playback on disconnect and forward the change through BluetoothHeadsetSignal.
 */
package dk.dr.radio.player.signals

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import dk.dr.radio.io.signals.PlayerControl

class BluetoothStatus (context: Context?) : BroadcastReceiver() {

    init {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null) {
            val listener: BluetoothProfile.ServiceListener = object : BluetoothProfile.ServiceListener {

                override fun onServiceConnected(profileId: Int, proxy: BluetoothProfile?) {
                    // Counts only devices the proxy reports as STATE_CONNECTED; a null proxy or
                    // device list counts as 0, so the flag becomes false.
                    bluetoothHeadsetConnected = (proxy?.connectedDevices
                        ?.filter { device -> proxy.getConnectionState(device) == BluetoothProfile.STATE_CONNECTED }?.count() ?: 0) > 0
                    // The proxy is needed only for this one-time check, so it is released right
                    // away.
                    if (proxy != null) bluetoothAdapter.closeProfileProxy(profileId, proxy)
                }

                override fun onServiceDisconnected(profileId: Int) {
                    // ignore
                }
            }

            bluetoothAdapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val state: Int? = intent.extras?.getInt(BluetoothAdapter.EXTRA_CONNECTION_STATE)

        when (state) {
            BluetoothAdapter.STATE_CONNECTED -> {
                bluetoothHeadsetConnected = true
                BluetoothHeadsetSignal.connected()
            }
            BluetoothAdapter.STATE_DISCONNECTED -> {
                // On disconnect, playback is paused before the flag is cleared and the signal is
                // sent.
                PlayerControl.pause().engage(context)
                bluetoothHeadsetConnected = false
                BluetoothHeadsetSignal.disconnected()
            }
        }
    }

    companion object {

        @JvmStatic
        var bluetoothHeadsetConnected:Boolean = false

        @JvmStatic
        fun register(context: Context?): BluetoothStatus {
            val intentFilter:IntentFilter = IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            val receiver = BluetoothStatus(context)
            // With a null context nothing is registered, yet the receiver is still returned.
            context?.registerReceiver(receiver, intentFilter)
            return receiver
        }
    }

}
