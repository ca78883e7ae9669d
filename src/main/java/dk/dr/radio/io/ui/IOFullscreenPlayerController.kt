/*
 * Declares callbacks for a fullscreen player being hidden, shown, paused or resumed.
 */
package dk.dr.radio.io.ui

interface IOFullscreenPlayerController {
    fun onHide()
    fun onShow()
    fun onPause()
    fun onResume()
}
