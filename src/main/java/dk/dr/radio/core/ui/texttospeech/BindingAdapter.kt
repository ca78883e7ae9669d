package dk.dr.radio.core.ui.texttospeech

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import kotlin.math.max
import kotlin.math.min

/**
 * A position of (-1, -1) hides the view. It fades out, becomes GONE when the fade ends, and stops
 * taking clicks.
 */
fun setPositionFromTouch(view: View, position: Pair<Int, Int>) {
    if (position.first == -1 && position.second == -1) {
        // A view that is already transparent gets no fade, so its visibility is left unchanged.
        if (view.alpha != 0F) {
            SpringAnimation(view, DynamicAnimation.ALPHA, 0F).apply {
                addEndListener { _, _, _, _ ->
                    if (!view.isClickable) view.visibility = View.GONE
                }
            }.start()
        }

        view.isClickable = false
        return
    }

    view.visibility = View.VISIBLE
    // Starts transparent so the spring below fades it in.
    view.alpha = 0F

    val halfWidth = view.width / 2
    val halfHeight = view.height / 2
    val maxWidth = (view.parent as View).width - view.width
    val maxHeight = (view.parent as View).height - view.height

    // Vertical offset of the parent inside the window
    val rect = IntArray(2)
    val statusBarOffset: Int =
        (view.parent as? View)?.let {
            it.getLocationInWindow(rect)
            return@let rect[1]
        } ?: 0

    // Centres the view on the touch x and keeps it inside the parent. For example, with a parent
    // 1000 wide and a view 200 wide, a touch at 950 gives 800 and a touch at 50 gives 0.
    val positionX = max(0, min(position.first - halfWidth, maxWidth))
    val positionY = max(0, min(position.second, maxHeight)) - statusBarOffset

    view.translationX = positionX.toFloat()
    view.translationY = positionY.toFloat()

    val targetY =
        max(positionY - (halfHeight * 2), 0) // Overflow

    SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, targetY.toFloat()).start()
    SpringAnimation(view, DynamicAnimation.ALPHA, 1F).start()

    view.isClickable = true
}
