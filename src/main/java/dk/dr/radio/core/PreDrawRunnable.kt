/*
 * Reads the view's width only when run, so a pre-draw callback gets the laid-out size.
 */
package dk.dr.radio.core

import android.animation.Animator
import android.view.View

internal class PreDrawRunnable(
    private val view: View,
    private val animation: Animator,
    private val nextAnim: Int
) : Runnable {
    override fun run() {
        setAnimatorValues(animation, nextAnim, view.width)
    }
}
