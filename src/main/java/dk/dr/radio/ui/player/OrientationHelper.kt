package dk.dr.radio.ui.player

import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import timber.log.Timber

/**
 * Helper for dealing with orientation while the screen is locked to portrait or landscape.
 * It watches the physical device orientation and reports, via the callback, when the device
 * has stably been rotated to the other orientation after having physically been out of that
 * orientation since the lock.
 */
class OrientationHelper(private val context: Context) {
    // --- Constants ---
    companion object {
        // Accuracy range for landscape degree detection. For example, a phone in perfect landscape orientation has 90 degrees.
        private val LANDSCAPE_DEGREES_RANGE = 75..105
        // Same as above, but for reverse landscape orientation (270 degrees for example).
        private val REVERSE_LANDSCAPE_DEGREES_RANGE = 255..285
        // Accuracy range for portrait degree detection. For example, a phone in perfect portrait orientation has 0 or 360 degrees.
        private val PORTRAIT_DEGREES_RANGE = 0..15
        /**
         * OrientationEventListener reports 0..359, so 360 never arrives. Portrait spans 345..15,
         * wrapping around 0.
         */
        private val PORTRAIT_DEGREES_RANGE_ALT = 345..359
    }

    // --- State Variables ---
    private var orientationEventListener: OrientationEventListener? = null
    private var updateOrientationCallback: ((Int) -> Unit)? = null

    private var stableCounter = 0
    /**
     * This is UNDEFINED between candidates and also while the device sits at an in-between angle.
     */
    private var targetOrientation = Configuration.ORIENTATION_UNDEFINED // The physical orientation we are currently checking for stability
    private var lockedOrientation = Configuration.ORIENTATION_UNDEFINED // The orientation we locked TO (undefined when disabled, portrait, or landscape)
    /**
     * These flags only go from false to true between resets. An UNDEFINED reading sets both of
     * them.
     */
    private var detectedPhysicalNonLandscapeSinceLock = false // Track if a non-landscape physical orientation was detected since the lock
    private var detectedPhysicalNonPortraitSinceLock = false // Track if a non-portrait physical orientation was detected since the lock

    // --- Public API ---

    /**
     * Initializes the orientation listener. Only the first call creates the listener; later calls just replace the callback.
     *
     * @param callback Function to be invoked when the target orientation is detected and should be applied.
     * It provides the physical orientation constant (e.g., ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE).
     */
    fun setupOrientationListener(callback: (orientation: Int) -> Unit) {
        updateOrientationCallback = callback
        // Only one listener is ever created, so repeated setup calls never register a second
        // sensor listener.
        if (orientationEventListener != null) return // Already initialized

        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientationDegrees: Int) {
                // Ignore if disabled or sensor doesn't report value
                if (orientationDegrees == ORIENTATION_UNKNOWN || lockedOrientation == Configuration.ORIENTATION_UNDEFINED) {
                    // After an unlock, lockedOrientation is UNDEFINED, so readings are dropped
                    // until enable is called again.
                    return
                }

                // Get the physical device orientation based on sensor degrees
                val currentPhysicalOrientation = getPhysicalOrientationConfig(orientationDegrees)

                // --- Update Non-Portrait Detection Flag ---
                // Track if we physically see something other than portrait since the lock
                if (currentPhysicalOrientation != Configuration.ORIENTATION_PORTRAIT) {
                    if (!detectedPhysicalNonPortraitSinceLock) {
                        Timber.d("Detected physical landscape for the first time since lock.")
                    }
                    detectedPhysicalNonPortraitSinceLock = true
                }

                // --- Update Non-Landscape Detection Flag ---
                // Track if we physically see something other than landscape since the lock
                if (currentPhysicalOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (!detectedPhysicalNonLandscapeSinceLock) {
                        Timber.d("Detected physical portrait for the first time since lock.")
                    }
                    detectedPhysicalNonLandscapeSinceLock = true
                }


                // --- State Machine Logic ---
                if (currentPhysicalOrientation != lockedOrientation) {
                    // Physical orientation DIFFERENT from the current locked state.

                    if (currentPhysicalOrientation == targetOrientation) {
                        // Still stable on the same *new* target orientation. Increment counter.
                        stableCounter++
                        Timber.v("Stable counter for target ${orientationToString(targetOrientation)}: $stableCounter")
                    } else {
                        // New target orientation detected. Reset counter.
                        Timber.d("New target orientation detected: ${orientationToString(currentPhysicalOrientation)} (Locked: ${orientationToString(lockedOrientation)})")
                        targetOrientation = currentPhysicalOrientation
                        // The first reading of a new candidate counts as 1. With the threshold of
                        // 2, two consecutive matching readings are enough.
                        stableCounter = 1
                    }

                    // Check if target meets threshold
                    if (stableCounter >= 2) {
                        Timber.v("Stability threshold (2) met for target ${orientationToString(targetOrientation)}.")
                        if (shouldTriggerUnlock()) {
                            Timber.i("Symmetric unlock condition met. Triggering update for target ${orientationToString(targetOrientation)}.")
                            updateOrientationCallback?.invoke(targetOrientation)
                            // The callback runs before the reset, so it still receives the target
                            // orientation.
                            resetInternalState() // Unlock, enable physical switching
                        } else {
                            // Threshold met, but unlock condition not met (likely waiting for prerequisite).
                            // The counter is kept, so a later reading can still trigger once the condition is met.
                            Timber.v("Threshold met, but unlock condition not satisfied (prerequisite physical orientation likely not met).")
                        }
                    } // else: Stability threshold not yet met, waiting for more stable readings.
                } else {
                    // Physical orientation MATCHES the current locked state.
                    // Reset target tracking, as we're back to the stable state.
                    if (stableCounter > 0) {
                        Timber.v("Physical orientation matches lock (${currentPhysicalOrientation}). Resetting target counter.")
                        // Only the candidate is cleared. The "seen since lock" flags survive, so a
                        // brief return to the locked orientation keeps the prerequisite.
                        resetTargetState()
                    }
                }
            }
        }
    }


    /**
     * Determines if the unlock condition is met based on the current locked state, target, and prerequisite.
     */
    private fun shouldTriggerUnlock(): Boolean {
        // An in-between reading can build up a count for UNDEFINED. The first branch keeps that
        // count from ever unlocking.
        return when {
            // Target is UNDEFINED, cannot unlock
            targetOrientation == Configuration.ORIENTATION_UNDEFINED -> false

            // Locked to Portrait, trigger unlock if current target is landscape and a non-landscape orientation was seen since the lock
            lockedOrientation == Configuration.ORIENTATION_PORTRAIT ->
                targetOrientation == Configuration.ORIENTATION_LANDSCAPE && detectedPhysicalNonLandscapeSinceLock

            // Locked to Landscape, trigger unlock if current target is portrait and a non-portrait orientation was seen since the lock
            lockedOrientation == Configuration.ORIENTATION_LANDSCAPE ->
                targetOrientation == Configuration.ORIENTATION_PORTRAIT && detectedPhysicalNonPortraitSinceLock

            else -> false // Other cases (e.g., Undefined lock)
        }
    }

    /** Converts sensor degrees to Configuration.ORIENTATION_* constant */
    private fun getPhysicalOrientationConfig(degrees: Int): Int {
        // The bands do not overlap. 16..74, 106..254 and 286..344 map to UNDEFINED.
        val isPortrait = (degrees in PORTRAIT_DEGREES_RANGE) || (degrees in PORTRAIT_DEGREES_RANGE_ALT)
        val isLandscape = (degrees in LANDSCAPE_DEGREES_RANGE) || (degrees in REVERSE_LANDSCAPE_DEGREES_RANGE)
        return when {
            isPortrait -> Configuration.ORIENTATION_PORTRAIT
            isLandscape -> Configuration.ORIENTATION_LANDSCAPE
            else -> Configuration.ORIENTATION_UNDEFINED // Ignore angles in between
        }
    }



    /**
     * Enables orientation detection for a screen locked to the specified orientation.
     * Resets internal state to allow for symmetric checks.
     *
     * @param currentLockedOrientation The Configuration.ORIENTATION_* constant the screen is locked to.
     */
    fun enable(currentLockedOrientation: Int) {
        // Unlock rules exist only for portrait and landscape, so any other lock value is rejected.
        if (currentLockedOrientation != Configuration.ORIENTATION_PORTRAIT && currentLockedOrientation != Configuration.ORIENTATION_LANDSCAPE) {
            Timber.w("enable called with invalid lock orientation: ${orientationToString(currentLockedOrientation)}")
            return
        }
        // Re-enabling with the same lock is a no-op and keeps the current counter and flags.
        if (orientationEventListener != null && lockedOrientation == currentLockedOrientation) {
            // Already enabled with the same lock
            return
        }

        if (orientationEventListener == null) {
            Timber.e("enable called before setupOrientationListener!")
            return // Cannot enable without listener
        }

        // On unsupported hardware this returns without changing the lock, so readings stay
        // ignored.
        if (!orientationEventListener!!.canDetectOrientation()) {
            Timber.w("Orientation detection not supported on this device.")
            return
        }

        Timber.i("Enabling (Screen Locked to: ${orientationToString(currentLockedOrientation)})")
        // The reset clears lockedOrientation, so the lock must be assigned after it.
        resetInternalState() // Start fresh, resets locked state and detection flags
        lockedOrientation = currentLockedOrientation
        // The lock is set before the sensor starts, so the first reading is not discarded.
        orientationEventListener!!.enable()
    }

    /**
     * Disables orientation detection and clears the lock state.
     */
    fun disable() {
        // After an unlock the lock is UNDEFINED, but the sensor listener is still running, so it
        // is stopped here as well.
        if (orientationEventListener == null) {
            // Not set up
            return
        }

        Timber.i("Disabling (Was locked to: ${orientationToString(lockedOrientation)})")
        // The sensor is stopped before the state is cleared.
        orientationEventListener!!.disable()
        resetInternalState()
    }

    // --- Internal Helpers ---

    /** Resets all state variables to their default initial values. */
    private fun resetInternalState() {
        stableCounter = 0
        targetOrientation = Configuration.ORIENTATION_UNDEFINED
        // UNDEFINED here makes the listener ignore all further readings.
        lockedOrientation = Configuration.ORIENTATION_UNDEFINED
        detectedPhysicalNonPortraitSinceLock = false
        detectedPhysicalNonLandscapeSinceLock = false
    }

    /** Resets only the target orientation tracking state (stableCounter, targetOrientation). */
    private fun resetTargetState() {
        stableCounter = 0
        targetOrientation = Configuration.ORIENTATION_UNDEFINED
    }


    /** Helper function to convert orientation constant to string for logging. */
    private fun orientationToString(orientation: Int): String {
        return when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
            Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
            Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
            else -> "UNKNOWN ($orientation)" // Should not happen with Configuration constants
        }
    }
}
