/*
 * Paints the fullscreen player background with the channel's own color when it has one, otherwise
 * black, and makes the background visible in both cases.
 */
package dk.dr.radio.player

import android.graphics.Color
import android.view.View

fun FullscreenPlayerController.applyChannelBackground(channelInfo: ChannelInfo) {
	if (channelInfo.hasOwnChannelColor) {
		// getColor needs a Context, taken from the binding's root view.
		viewBinding.playerFullscreenBackground.setBackgroundColor(channelInfo.getColor(viewBinding.root.context))
		viewBinding.playerFullscreenBackground.visibility = View.VISIBLE
	} else {
		viewBinding.playerFullscreenBackground.setBackgroundColor(Color.BLACK)
		viewBinding.playerFullscreenBackground.visibility = View.VISIBLE
	}
}
