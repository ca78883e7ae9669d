/*
 * Reports whether the current data subscription is roaming, as a flow shared between collectors. A
 * SubscriptionManager listener recomputes the flag on each subscription change, and an initial
 * value is sent before the listener is registered. shareIn with replay 1 gives late collectors the
 * latest value, and the listener is removed when sharing stops.
 */
package dk.dr.radio.media.offline

import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import androidx.core.content.getSystemService
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class NetworkManager(
    private val context: Context,
    private val scope: CoroutineScope
) {

    /**
     * The !! throws at construction if the SubscriptionManager service is unavailable.
     */
    private val subscriptionManager =
        context.getSystemService<SubscriptionManager>()!!

    val isNetworkRoaming: Flow<Boolean> = callbackFlow {
            val listener =
                object : SubscriptionManager.OnSubscriptionsChangedListener() {
                    fun isNetworkRoaming(): Boolean {
                        // On API 30 and above this uses the active data subscription; older
                        // versions fall back to the deprecated default data subscription id.
                        val subId =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                SubscriptionManager.getActiveDataSubscriptionId()
                            else @Suppress("DEPRECATION") SubscriptionManager.getDefaultDataSubscriptionId()
                        return subscriptionManager.isNetworkRoaming(subId)
                    }


                    override fun onSubscriptionsChanged() {
                        trySend(isNetworkRoaming())
                    }
                }

            trySend(listener.isNetworkRoaming())

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                // The executor overload runs callbacks on the main dispatcher, and the older
                // overload has no executor parameter.
                subscriptionManager.addOnSubscriptionsChangedListener(
                    Dispatchers.Main.asExecutor(),
                    listener
                )
            else @Suppress("DEPRECATION") subscriptionManager.addOnSubscriptionsChangedListener(
                listener
            )

            awaitClose { subscriptionManager.removeOnSubscriptionsChangedListener(listener) }
        }.shareIn(scope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 1)
}
