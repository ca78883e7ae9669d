/*
 * Runnable that makes the fullscreen background visible and animates its alpha to 1 over 200 ms;
 * the fade only shows if alpha was below 1 before run.
 */
package dk.dr.radio.player

import android.view.View

class FullscreenBackgroundFadeIn(private val controller: FullscreenPlayerController) : Runnable {
    override fun run() {
        controller.viewBinding.playerFullscreenBackground.visibility = View.VISIBLE
        controller.viewBinding.playerFullscreenBackground.animate()?.alpha(1f)?.setDuration(200)
    }
}
