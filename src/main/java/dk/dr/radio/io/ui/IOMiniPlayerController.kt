/*
 * Declares mini player pause and resume callbacks plus translatePlayer, whose target defaults to
 * null and whose completion opens fullscreen unless told otherwise.
 */
package dk.dr.radio.io.ui

interface IOMiniPlayerController {
    fun onPause()
    fun onResume()

    fun translatePlayer(target: Float? = null, openFullscreenPlayerOnComplete: Boolean = true)
}
