// Stand-in for com.takusemba:spotlight (no registry serves it): spotlight lifecycle callbacks.
package com.takusemba.spotlight

interface OnSpotlightListener {
    fun onStarted()
    fun onEnded()
}

/** Called when a target is shown and when it is left. */
interface OnTargetListener {
    fun onStarted()
    fun onEnded()
}
