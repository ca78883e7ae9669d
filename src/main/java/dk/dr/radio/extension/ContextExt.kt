/*
 * Exposes the touch-exploration state as a flow that emits the current value, then each change
 * reported by the AccessibilityManager, and removes its listener when collection ends.
 */
package dk.dr.radio.extension

import android.content.Context
import android.view.accessibility.AccessibilityManager

import androidx.core.content.ContextCompat

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * A flow for asking if Talkback is enabled.
 */
val Context.isTalkbackEnabled: Flow<Boolean> get() = callbackFlow {
    val accessibilityManager = ContextCompat.getSystemService(this@isTalkbackEnabled, AccessibilityManager::class.java)

    if (accessibilityManager == null) {
        trySend(false)
        return@callbackFlow
    }

    // Registering before reading the current state means a change that happens in between is still
    // emitted.
    val listener = AccessibilityManager.TouchExplorationStateChangeListener(::trySend)
    accessibilityManager.addTouchExplorationStateChangeListener(listener)
    trySend(accessibilityManager.isTouchExplorationEnabled)

    awaitClose {
        accessibilityManager.removeTouchExplorationStateChangeListener(listener)
    }
}
