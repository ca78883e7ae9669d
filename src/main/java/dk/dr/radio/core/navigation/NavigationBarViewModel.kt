/*
 * Exposes the navigation bar's tab state as two observable flows: the last selected tab and the
 * tab tapped again while already selected.
 */
package dk.dr.radio.core.navigation

import dk.dr.radio.core.DRViewModel2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NavigationBarViewModel : DRViewModel2() {
    private val _selectedTabId = MutableStateFlow<Int?>(null)
    val selectedTabId: StateFlow<Int?> = _selectedTabId.asStateFlow()

    private val _reselectedTabId = MutableStateFlow<Int?>(null)
    val reselectedTabId: StateFlow<Int?> = _reselectedTabId.asStateFlow()

    fun onTabSelected(tabId: Int) {
        _selectedTabId.value = tabId
    }

    fun onTabReselected(tabId: Int) {
        _reselectedTabId.value = tabId
    }

    /**
     * A StateFlow does not emit a value equal to its current one, so resetting to null lets a
     * later reselect of the same tab emit again.
     */
    fun resetReselectedTabId() {
        _reselectedTabId.value = null
    }
}
