/*
 * Animates RecyclerView item removals and additions, either as a horizontal slide across the width
 * of the item's root view or, when the direction is NONE, as a fade in place. For each added item,
 * the base animator first calls preAnimateAddImpl to place the view off to one side or make it
 * transparent, and then animateAddImpl brings it back to translation 0 or alpha 1. The direction
 * field is read each time an animation starts, so setting it before a data change decides how that
 * change animates.
 */
package dk.dr.radio.core.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

import jp.wasabeef.recyclerview.animators.BaseItemAnimator

/**
 * Itemanimering der minder om ViewPager-glid.
 *
 * Retningen styres af [direction] (`NATURAL`, `INVERSE` eller `NONE`); ved `NONE` fades i stedet for at glide.
 */
class ViewPagerishItemAnimator : BaseItemAnimator() {

    /**
     * NATURAL and INVERSE slide items horizontally in opposite directions, while NONE fades them
     * without moving them.
     */
    enum class Direction { NATURAL, INVERSE, NONE }

    /**
     * Read at the start of every animation, so a change affects only animations started after it.
     */
    var direction = Direction.NONE

    /**
     * Animates from the item's current position, and the listener reports the end of the removal
     * to the base animator.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        when {
            direction == Direction.NATURAL -> {
                val animation = holder.itemView.animate()
                // Slides right by the full root view width, so on a root view 1080 px wide the
                // item moves 1080 px.
                animation.translationX(holder.itemView.rootView.width.toFloat())
                animation
                    .setDuration(removeDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultRemoveAnimatorListener(holder))
                animation.start()
            }
            direction == Direction.INVERSE -> {
                val animation = holder.itemView.animate()
                // Mirrors NATURAL by sliding left by the root view width.
                animation.translationX(-holder.itemView.rootView.width.toFloat())
                animation
                    .setDuration(removeDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultRemoveAnimatorListener(holder))
                animation.start()
            }
            else -> {
                val animation = holder.itemView.animate()
                // Removes by fading to fully transparent without any horizontal movement.
                animation.alpha(0.0F)
                animation
                    .setDuration(removeDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultRemoveAnimatorListener(holder))
                animation.start()
            }
        }
    }

    /**
     * Sets the starting state that animateAddImpl animates away from, on the side opposite to
     * where removals in the same direction exit.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        when {
            direction == Direction.NATURAL -> {
                val view = holder.itemView
                // Starts one root width to the left, so new items enter from the left while
                // NATURAL removals leave to the right.
                view.translationX = -(view.rootView.width).toFloat()
            }
            direction == Direction.INVERSE -> {
                val view = holder.itemView
                view.translationX = (view.rootView.width).toFloat()
            }
            else -> {
                // Clears any horizontal offset left from an earlier slide, so the fade happens in
                // place.
                holder.itemView.translationX = 0F
                holder.itemView.alpha = 0.0F
            }
        }
    }

    /**
     * Both slide directions end at translation 0, so only the start position set in
     * preAnimateAddImpl differs between them.
     */
    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        when {
            direction == Direction.NATURAL -> {
                val animation = holder.itemView.animate()
                animation.translationX(0.0F)
                animation
                    .setDuration(addDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultAddAnimatorListener(holder))
                animation.start()
            }
            direction == Direction.INVERSE -> {
                val animation = holder.itemView.animate()
                animation.translationX(0.0F)
                animation
                    .setDuration(addDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultAddAnimatorListener(holder))
                animation.start()
            }
            else -> {
                val animation = holder.itemView.animate()
                // Fades in from the alpha of 0 set in preAnimateAddImpl.
                animation.alpha(1.0F)
                animation
                    .setDuration(addDuration)
                    .interpolator = animation.interpolator
                animation.setListener(DefaultAddAnimatorListener(holder))
                animation.start()
            }
        }
    }
}
