/*
 * Forwards a ScrubbarUpdateSignal unchanged to the controller's updateScrubbar.
 */
package dk.dr.radio.player

import dk.dr.radio.player.signals.ScrubbarUpdateSignal

fun FullscreenPlayerController.updateScrubbarFromSignal(s: ScrubbarUpdateSignal) {
	updateScrubbar(s)
}
