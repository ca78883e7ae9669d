/*
 * Wraps one lifecycle event as a no-argument function: invoking it passes the stored in-app data
 * to the listener's shown or dismiss callback, and does nothing for any other lifecycle type.
 */
package com.moengage.inapp.internal

import com.moengage.inapp.internal.model.enums.LifecycleType
import com.moengage.inapp.listeners.InAppLifeCycleListener
import com.moengage.inapp.model.InAppData

internal class LifecycleChangeNotifier(
    private val lifecycleType: LifecycleType,
    private val listener: InAppLifeCycleListener,
    private val data: InAppData
) : () -> Unit {

    override fun invoke() {
        when (lifecycleType) {
            LifecycleType.SHOWN -> listener.onShown(data)
            LifecycleType.DISMISS -> listener.onDismiss(data)
            else -> Unit
        }
    }
}
