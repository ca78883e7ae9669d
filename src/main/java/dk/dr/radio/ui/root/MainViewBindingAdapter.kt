/*
 * Binding adapters for a view. One sets a swipe detector as the view's touch listener. The other
 * slides the view down by its own height plus a margin, or back up, over 500 ms depending on a
 * boolean.
 */
package dk.dr.radio.ui.root

import android.animation.ObjectAnimator
import android.view.View
import androidx.databinding.BindingAdapter
import dk.dr.radio.core.root.SnackbarSwipeDetector
import timber.log.Timber

@BindingAdapter("snackbarTouchDectector")
fun setSnackbarTouchDetector(view: View, touchDetector: SnackbarSwipeDetector) {
    view.setOnTouchListener(touchDetector)
}

@BindingAdapter("doSlideDownAnimation")
fun doSlideDownAnimation(view: View, doSlideDownAnimation: Boolean) {
    // It slides down only from rest (translationY 0) and back up only when shifted down, so
    // rebinding the same value starts no new animation. Example: a 100px view at density 2 moves
    // to 100 + 64 = 164px.
    if (doSlideDownAnimation && view.translationY == 0f) {
        Timber.d("viewheight = ${view.height}")
        val refHeight = view.height + 32 * view.resources.displayMetrics.density
        val anim = ObjectAnimator.ofFloat(view, "translationY", refHeight)
        anim.duration = 500
        anim.start()
    } else if (!doSlideDownAnimation && view.translationY > 0f) {
        val anim = ObjectAnimator.ofFloat(view, "translationY", 0f)
        anim.duration = 500
        anim.start()
    }
}
