/*
 * Callback that receives a change of search screen state as its old and new state.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.ui.search.model.SearchScreenState

fun interface ScreenStateListener {
    fun onStateChanged(oldState: SearchScreenState, newState: SearchScreenState)
}
