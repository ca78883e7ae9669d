package dk.dr.radio.core

/**
 * Requests the new screen orientation and reports the resulting one to the callback.
 */
internal suspend fun DRFragment2.changeOrientation(change: SingleEventAction.RequestScreenOrientationChange) {
    requireActivity().requestedOrientation = change.screenOrientation
    // Reports the activity's value as read back, not the requested one.
    change.callback.invoke(requireActivity().requestedOrientation)
}
