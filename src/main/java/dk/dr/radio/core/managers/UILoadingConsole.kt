/*
 * Declares adding, removing and prefix-based clearing of pending ids.
 */
package dk.dr.radio.core.managers

interface UILoadingConsole {
    fun addPending(pendingId: String)
    fun removePending(pendingId: String)
    fun removeAllFor(startId: String)
}
