/*
 * Queues dialogs for the UI and keeps a one-way flag recording that the startup dialog has
 * appeared.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class DialogManager {
    /**
     * An unlimited buffer lets trySend succeed without suspending; receiveAsFlow hands each dialog
     * to just one collector.
     */
    private val _dialogChannel = Channel<DRDialogContent>(capacity = Channel.UNLIMITED)
    val dialogChannel: Flow<DRDialogContent> = _dialogChannel.receiveAsFlow()

    private val _startUpDialogShown = MutableStateFlow(false)
    val startUpDialogShown: StateFlow<Boolean> = _startUpDialogShown.asStateFlow()

    fun submitDialog(dialogContent: DRDialogContent) {
        _dialogChannel.trySend(dialogContent)
    }

    fun setStartUpDialogShown() {
        // The flag never goes back to false.
        _startUpDialogShown.value = true
    }
}
