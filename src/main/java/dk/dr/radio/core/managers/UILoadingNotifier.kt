/*
 * Exposes whether any pending work is registered, read-only for observers.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.StateFlow

interface UILoadingNotifier {
    val isDataPendingState: StateFlow<Boolean>
}
