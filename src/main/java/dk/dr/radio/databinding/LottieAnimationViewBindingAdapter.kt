/*
 * These binding helpers for Lottie views drive playback from an action plus a target progress,
 * switch autoplay on or off, and tint every layer with a color resource once the composition has
 * loaded.
 */
package dk.dr.radio.databinding

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import dk.dr.radio.resource.ColorResource

internal fun LottieAnimationView.setAction(
    previousAction: Action?,
    previousTarget: Float?,
    action: Action?,
    targetProgress: Float?,
) {
    // Nothing happens unless the action or the target changed since the last binding and the
    // target differs from the current progress.
    if (previousAction != action || previousTarget != targetProgress) {
        if (targetProgress != this.progress) {
            // A null target counts as 1. For example, progress 0.7 with target 0.2 sets speed to
            // -1, so the animation plays backwards.
            this.speed = if ((targetProgress ?: 1f) > this.progress) 1f else -1f
            when (action) {
                Action.PLAY -> {
                    if (!isAnimating) {
                        // Coming out of a pause resumes from the current frame instead of
                        // restarting the animation.
                        if (previousAction == Action.PAUSE) {
                            resumeAnimation()
                        } else {
                            if (!isAnimating) playAnimation()
                        }
                    }
                }
                Action.PAUSE -> {
                    if (isAnimating) pauseAnimation()
                    // Pausing snaps the view directly to the target progress.
                    if (targetProgress != null) {
                        this.progress = targetProgress
                    }
                }
                Action.RESUME -> resumeAnimation()
                Action.CANCEL -> cancelAnimation()
                else -> {
                    // Nothing
                }
            }
        }
    }
}

internal fun LottieAnimationView.setLottieAutoPlayer(shouldPlay: Boolean) {
    if (shouldPlay) playAnimation()
    else pauseAnimation()
}

internal fun LottieAnimationView.setColorFilter(color: ColorResource?) {
    if (color == null) return
    // The color is resolved and applied only after the composition loads. The "**" key path
    // matches every key in the animation.
    addLottieOnCompositionLoadedListener { _ ->
        // Retrieve color from resource
        val colorInt = color.asColor(context)

        // Add color filter to all keys in animation
        addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback(SimpleColorFilter(colorInt)),
        )
    }
}
