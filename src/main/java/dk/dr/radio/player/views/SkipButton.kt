/*
 * A Lottie skip button that fades to half opacity when disabled and back to full opacity when
 * enabled, remembering which animation file goes with that state. runAnimation loads that asset
 * asynchronously and plays it, while isSkippable is reported to accessibility services as the
 * clickable and enabled state.
 */
package dk.dr.radio.player.views

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition

class SkipButton : LottieAnimationView {
    var isSkippable = true
        private set
    private var animationFileName: String? = null

    // constructors ------------------------------------------------------------
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // methods -----------------------------------------------------------------
    fun runAnimation() {
        // Loads the file last set by enableWithAnimation or disableWithAnimation; a null
        // composition is ignored, leaving the current animation as it is.
        LottieComposition.Factory.fromAssetFileName(
            context, animationFileName
        ) { composition ->
            composition ?: return@fromAssetFileName
            if (isAnimating) {
                cancelAnimation()
            }
            setComposition(composition)
            playAnimation()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Only the accessibility node follows isSkippable; the view's own enabled flag is not
        // changed here.
        info?.isClickable = isSkippable
        info?.isEnabled = isSkippable
    }

    fun disableWithAnimation(animation: String) {
        animationFileName = animation
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.5f)
        alpha.duration = 300
        alpha.start()
        // The flag changes at once, while the 300 ms fade is still running.
        isSkippable = false
    }

    fun enableWithAnimation(animation: String) {
        animationFileName = animation
        val alpha: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f)
        alpha.duration = 300
        alpha.start()
        isSkippable = true
    }

    companion object {
        const val BACKWARD_ANIMATION = "lottie_animations/backward.json"
        const val BACKWARD_DISABLED_ANIMATION = "lottie_animations/backward_disabled.json"

        const val FORWARD_ANIMATION = "lottie_animations/forward.json"
        const val FORWARD_DISABLED_ANIMATION = "lottie_animations/forward_disabled.json"
    }
}
