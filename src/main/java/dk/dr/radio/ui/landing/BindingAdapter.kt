/*
 * Binding adapters for the landing screen: one drives a Lottie favorite icon from a FavoriteState,
 * the other pads a ConstraintLayout in density-scaled pixels.
 */
package dk.dr.radio.ui.landing

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView

import dk.dr.radio.core.personalization.FavoriteState

@BindingAdapter("state")
fun setFavoriteState(lottieView: LottieAnimationView, newState: FavoriteState) {
    // The current state is read from the animation itself. While it runs, forward speed means
    // favorite. When it is idle, any progress above zero does.
    val currentState = FavoriteState(
        isFavorite = if (lottieView.isAnimating) lottieView.speed > 0 else lottieView.progress > 0,
        isChanged = lottieView.isAnimating,
    )

    if (currentState.isFavorite == newState.isFavorite) {
        return
    }

    // Only animate when the new state is a fresh change and no animation is already running
    val shouldAnimate = !currentState.isChanged && newState.isChanged

    when {
        !shouldAnimate && newState.isFavorite -> {
            lottieView.progress = 1F
        }
        !shouldAnimate -> {
            lottieView.progress = 0F
        }
        // Example: the icon is idle at progress 0 and the new state is favorite and changed, so
        // the animation plays forward from the start.
        lottieView.progress == 0F -> {
            // Play the animation forwards
            if (lottieView.speed < 0) {
                lottieView.reverseAnimationSpeed()
            }
            lottieView.playAnimation()
        }
        // Example: the icon is idle at progress 1 and the new state is a changed unfavorite, so it
        // snaps to 0 instead of animating back.
        lottieView.speed > 0 -> {
            lottieView.progress = 0F
        }
    }
}

@BindingAdapter("adjustted")
fun ConstraintLayout.adjustPadding(shouldAdjustForLabelLength: Boolean) {
    val scale = resources.displayMetrics.density

    val defaultPadding = dpAsPixels(24, scale)

    val paddingRight = when {
        shouldAdjustForLabelLength -> dpAsPixels(24, scale)
        else -> 0
    }

    setPadding(
        defaultPadding, defaultPadding, paddingRight, defaultPadding
    )
}

/**
 * Adding 0.5 before truncation rounds to the nearest pixel. For example, 24 dp at density 1.33 is
 * 31.92, plus 0.5 is 32.42, giving 32.
 */
fun dpAsPixels(dp: Int, scale: Float): Int {
    return (dp * scale + 0.5f).toInt()
}
