/*
 * A Lottie play/pause button that plays one animation forward to show playing and backward to show
 * stopped, and swaps its accessibility label to match.
 */
package dk.dr.radio.player.views

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import dk.dr.radio.R

class LargePlayButton : LottieAnimationView {
    /**
     * Starts STOPPED, so a first toStoppedState call leaves the animation alone and only sets the
     * label.
     */
    private var state = State.STOPPED

    private enum class State {
        PLAYING, STOPPED
    }

    // constructors ------------------------------------------------------------
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // methods -----------------------------------------------------------------
    fun toPlayingState() {
        animateToState(State.PLAYING, 1f)
        contentDescription = context.getString(R.string.accessibility_pause_button)
    }

    fun toStoppedState() {
        animateToState(State.STOPPED, -1f)
        contentDescription = context.getString(R.string.accessibility_play_button)
    }

    private fun animateToState(newState: State, speed: Float) {
        // Acts only on a change, so repeated calls don't restart the animation; resuming at speed
        // 1 or -1 continues from the current frame, so a toggle mid-animation reverses in place.
        if (state != newState) {
            state = newState
            if (isAnimating) {
                pauseAnimation()
            }
            setSpeed(speed)
            resumeAnimation()
        }
    }
}
