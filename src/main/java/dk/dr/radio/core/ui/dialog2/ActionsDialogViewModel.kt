/*
 * Backs the actions dialog; its snackbar event listener hook does nothing.
 */
package dk.dr.radio.core.ui.dialog2

import dk.dr.radio.core.DRViewModel2

class ActionsDialogViewModel : DRViewModel2() {
    override fun initializeSnackbarEventsListener() {
    }
}
