/*
 * Transition listener that sends NavigationControlSignal.fullscreenPlayerHidden when the
 * transition it is attached to ends.
 */
package dk.dr.radio.player

import androidx.transition.Transition

import dk.dr.radio.core.ui.TransitionListenerImpl
import dk.dr.radio.io.signals.NavigationControlSignal

class FullscreenHideTransitionListener : TransitionListenerImpl() {

	override fun onTransitionEnd(transition: Transition) {
		NavigationControlSignal.fullscreenPlayerHidden()
	}
}
