/*
 * Sets the fullscreen background to black and visible regardless of channel, unlike
 * applyChannelBackground which may choose a channel color.
 */
package dk.dr.radio.player

import android.graphics.Color
import android.view.View

fun FullscreenPlayerController.showBlackBackground() {
	viewBinding.playerFullscreenBackground.setBackgroundColor(Color.BLACK)
	viewBinding.playerFullscreenBackground.visibility = View.VISIBLE
}
