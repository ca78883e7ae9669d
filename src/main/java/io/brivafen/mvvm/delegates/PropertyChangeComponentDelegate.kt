/*
 * Removes every callback in its map from the observable it was registered on when the owner is
 * destroyed.
 */
package io.brivafen.mvvm.delegates

import androidx.databinding.Observable

class PropertyChangeComponentDelegate {

    private var registeredPropertyChangeCallbacks: MutableMap<Observable, Observable.OnPropertyChangedCallback>? = null

    fun onDestroy() {
        registeredPropertyChangeCallbacks?.forEach {
            it.key.removeOnPropertyChangedCallback(it.value)
        }
    }

}
