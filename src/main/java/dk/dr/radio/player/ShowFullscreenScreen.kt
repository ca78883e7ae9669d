/*
 * Opens the fullscreen player: showHideScreen(true, ...) runs the transition, and its end listener
 * announces the opening for accessibility, may raise the Chromecast overlay and records tracking.
 * Back-press listeners, buffer and skip buttons and the district channel subscription are set up
 * immediately, before that transition finishes.
 */
package dk.dr.radio.player

import android.view.View
import androidx.transition.Transition

import dk.dr.radio.R
import dk.dr.radio.core.ui.TransitionListenerImpl
import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.player.signals.ShowChromecastOverlaySignal

fun FullscreenPlayerController.showFullscreenScreen() {
	showHideScreen(true, object : TransitionListenerImpl() {
		override fun onTransitionEnd(transition: Transition) {
			AccessibilityHelper.sendAnnouncement(viewBinding.root, viewBinding.root.context.getString(R.string.accessibility_announcement_fullscreen_player_open))

			// The overlay is sent only when casting is possible and the cast button container is
			// actually visible, so it never points at a hidden button.
			if (chromecastManager.isChromecastPossible() && viewBinding.ccButtonContainer.visibility == View.VISIBLE) {
				ShowChromecastOverlaySignal.send(viewBinding.playerFullscreenCcButton)
			}
			// Connection is checked separately from possibility; the expanded-controls action is
			// tracked only while a cast session is connected.
			if (chromecastManager.isChromecastConnected(viewBinding.root.context)) {
				TrackerSignal.trackAction("Fullscreen-player", "Chromecast-open-expanded-controls", "enter")
			}
			// The screen view is tracked every time this transition completes.
			TrackerSignal.trackScreen("Player")
		}
	})
	toggleBackPressListeners(enabled = true)
	updateBufferAndSkipButtons()
	subscribeToDistrictChannelSelectedSignal()
}
