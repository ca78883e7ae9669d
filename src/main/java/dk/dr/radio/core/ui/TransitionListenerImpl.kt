/*
 * Lets a subclass implement only onTransitionEnd of a Transition.TransitionListener, because the
 * other four callbacks are given empty bodies.
 */
package dk.dr.radio.core.ui

import androidx.transition.Transition

abstract class TransitionListenerImpl: Transition.TransitionListener {
    abstract override fun onTransitionEnd(transition: Transition)
    override fun onTransitionResume(transition: Transition) {/** Ignore*/ }
    override fun onTransitionPause(transition: Transition) {/** Ignore*/ }
    override fun onTransitionCancel(transition: Transition) {/** Ignore*/ }
    override fun onTransitionStart(transition: Transition) {/** Ignore*/ }

}
