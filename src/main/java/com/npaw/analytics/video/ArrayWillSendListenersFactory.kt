/*
 * Supplies a new, empty mutable ArrayList of WillSendRequestListener on every call.
 */
package com.npaw.analytics.video

internal object ArrayWillSendListenersFactory: (() -> MutableList<WillSendRequestListener>) {
    override fun invoke() = arrayListOf<WillSendRequestListener>()
}
