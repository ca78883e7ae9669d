/*
 * Tracks ids of pending work in a list and publishes, as a boolean state flow, whether any remain.
 * Adding always sets the flag to true, and both removals clear it only once the list is empty.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class UILoadingManager : UILoadingNotifier, UILoadingConsole {

    private var progressPendingList = emptyList<String>()

    private val internalIsDataPendingState = MutableStateFlow(false)

    override val isDataPendingState: StateFlow<Boolean>
        get() = internalIsDataPendingState

    override fun addPending(pendingId: String) {
        // Duplicates are kept, but a single removePending call drops every copy of that id.
        progressPendingList += pendingId
        internalIsDataPendingState.value = true
    }

    override fun removePending(pendingId: String) {
        progressPendingList = progressPendingList.filter { it != pendingId }
        if (progressPendingList.isEmpty()) {
            internalIsDataPendingState.value = false
        }
    }

    override fun removeAllFor(startId: String) {
        // Drops every id with this prefix; for example "feed" removes "feed:1" and "feed:2" but
        // keeps "search:1".
        progressPendingList = progressPendingList.filterNot { it.startsWith(startId) }
        if (progressPendingList.isEmpty()) {
            internalIsDataPendingState.value = false
        }
    }
}
