package dk.dr.radio.core

import android.animation.Animator
import androidx.core.view.OneShotPreDrawListener

/**
 * Sets the animator values from the fragment view's width when the animation starts.
 */
internal class AnimatorStartListener(
    private val fragment: DRFragment2,
    private val enter: Boolean,
    private val nextAnim: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Without a view there is no width to read, so the animator values stay unset.
        val view = fragment.view ?: return
        if (enter) {
            // Wait for the next pre-draw so the entering view has its width.
            OneShotPreDrawListener.add(
                view,
                PreDrawRunnable(view, animation, nextAnim)
            )
        } else {
            // An exiting view is already laid out, so its current width is used at once.
            setAnimatorValues(animation, nextAnim, view.width)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }
}
