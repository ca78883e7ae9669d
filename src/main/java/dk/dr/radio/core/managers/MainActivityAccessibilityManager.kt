/*
 * Tracks whether a screen reader is active by listening to the platform AccessibilityManager, and
 * records a tracking conversion each time that state flips. initialize must run before
 * isScreenReaderOn or destroy, because it sets the lateinit manager and registers the listener.
 * destroy unregisters the listener. isAccessibilityEnabled reports the cached flag rather than
 * querying the platform.
 */
package dk.dr.radio.core.managers

import android.view.accessibility.AccessibilityManager

import dk.dr.radio.core.tracking.ConversionType
import dk.dr.radio.core.tracking.DRTracker

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivityAccessibilityManager : DRAccessibilityManager, KoinComponent {

    private var hasAccessibilityBeenEnabled = false

    override fun isAccessibilityEnabled() = hasAccessibilityBeenEnabled

    private fun setAccessibilityIsEnabled(enabled: Boolean) {
        hasAccessibilityBeenEnabled = enabled
    }

    private lateinit var accessibilityManager: AccessibilityManager
    private val tracker: DRTracker by inject()

    fun initialize(am: AccessibilityManager) {
        accessibilityManager = am
        am.addAccessibilityStateChangeListener(stateChangeListener)
        setAccessibilityIsEnabled(isScreenReaderOn)
    }

    fun destroy() = accessibilityManager.removeAccessibilityStateChangeListener(stateChangeListener)

    /**
     * True only when accessibility and touch exploration are both enabled; accessibility on
     * without touch exploration gives false.
     */
    val isScreenReaderOn: Boolean
        get() = accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled

    private val stateChangeListener =
            AccessibilityManager.AccessibilityStateChangeListener {
                val isOldEnabled = isAccessibilityEnabled()
                setAccessibilityIsEnabled(isScreenReaderOn)
                // Only a change in the derived screen-reader state is tracked, so a callback that
                // leaves it unchanged sends nothing.
                if (isOldEnabled != isAccessibilityEnabled()) {
                    tracker.trackConversion(ConversionType.SCREEN_READER, hashMapOf(
                            "enabled" to isScreenReaderOn
                    ))
                }
            }
}
