/*
 * Animates RecyclerView item changes as horizontal page slides when animationDirection is nonzero,
 * and as fades when it is zero. The animate overrides only record holders in pending lists and set
 * each view's starting offset or alpha. runPendingAnimations then starts removals, moves,
 * change-outs, change-ins and adds in that order, resets the direction to zero and calls the done
 * listener. Each started holder stays in an active set until its animator ends, when it is dropped
 * and reported with dispatchAnimationFinished. Set animationDirection before the adapter update so
 * that recording and starting both see the same sign.
 */
package dk.dr.radio.core.ui.recyclerview

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.SimpleItemAnimator
import timber.log.Timber

/**
 * offSetListener receives the vertical distance (toY - fromY) of each move, so a row shifting from
 * y=200 to y=0 reports -200.
 */
class RecyclerViewPageishItemAnimator(val offSetListener: (Int) -> Unit = {}) : SimpleItemAnimator() {

    // Called at the end of each runPendingAnimations, right after the animators are started, not
    // when they finish.
    private var onAnimationDoneListener: () -> Unit = {}

    init {
        removeDuration = 300
        addDuration = 300
        moveDuration = 300
        changeDuration = 300
    }

    // Holders from animateAdd that are waiting to start; each pending list is replaced with a new
    // list rather than mutated.
    private var pendingAnimations = listOf<ViewHolder>()
    private var pendingRemoveAnimations = listOf<ViewHolder>()
    private var pendingMoveAnimations = listOf<ViewHolder>()
    private var pendingChangeOutAnimations = listOf<ViewHolder>()
    private var pendingChangeInAnimations = listOf<ViewHolder>()

    var animationDirection = 0
        set(value) {
            field = value
        }

    // Maps animationDirection to a unit sign (5 gives 1f, -3 gives -1f, 0 gives 0f), so
    // multiplying it by a view width gives a full-page offset.
    private val direction: Float
        get() {
            return when {
                animationDirection > 0 -> 1f
                animationDirection < 0 -> -1f
                else -> 0f
            }
        }

    override
    fun animateAdd(item: ViewHolder?): Boolean {
        item ?: return false

        pendingAnimations = pendingAnimations.plus(item)
        // With no direction the view starts invisible and fades in; with direction 1 and a 1080 px
        // wide view it starts at translationX 1080, offscreen to the right.
        if (animationDirection == 0) {
            item.itemView.alpha = 0f
        } else {
            item.itemView.alpha = 1f
            item.itemView.translationX = direction * item.itemView.width
        }
        return true
    }

    val addAnimations = mutableSetOf<ViewHolder>()

    override fun animateChange(oldItem: ViewHolder?, newItem: ViewHolder?, fromLeft: Int, fromTop: Int, toLeft: Int, toTop: Int): Boolean {
        if (oldItem != null) pendingChangeOutAnimations += oldItem
        if (newItem != null) pendingChangeInAnimations += newItem
        // Returning true asks RecyclerView to call runPendingAnimations; it returns false only
        // when both holders are null.
        return oldItem != null || newItem != null
    }

    val removeAnimations = mutableSetOf<ViewHolder>()
    private val moveAnimations = mutableSetOf<ViewHolder>()
    private val changeAnimations = mutableSetOf<ViewHolder>()

    override fun animateRemove(item: ViewHolder?): Boolean {
        item ?: return false

        pendingRemoveAnimations = pendingRemoveAnimations.plus(item)
        item.itemView.translationX = 0f
        item.itemView.alpha = 1f
        return true
    }

    override fun animateMove(item: ViewHolder?, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        item ?: return false

        offSetListener(toY - fromY)
        // Offsets the view back to where it was drawn before: a move from y=0 to y=300 sets
        // translationY to -300, and animateMoveImpl animates that to 0.
        item.itemView.translationY = (fromY - toY).toFloat()
        item.itemView.alpha = 1f
        pendingMoveAnimations += item
        return true
    }

    override fun runPendingAnimations() {
        // Captured before anything starts; adds are started only when at least one add was
        // recorded.
        val moveAnimationNotified = pendingAnimations.isNotEmpty()
        // Every group starts in this same call; later groups do not wait for earlier ones to
        // finish.
        pendingRemoveAnimations.forEach { animateRemoveImpl(it) }
        pendingRemoveAnimations = listOf()
        pendingMoveAnimations.forEach { animateMoveImpl(it) }
        pendingMoveAnimations = listOf()
        pendingChangeOutAnimations.forEach { animateChangeImpl(it, false) }
        pendingChangeOutAnimations = listOf()
        pendingChangeInAnimations.forEach { animateChangeImpl(it, true) }
        pendingChangeInAnimations = listOf()

        if (moveAnimationNotified) {
            pendingAnimations.toMutableList().apply {
                this.forEach { animateAddImpl(it) }
                clear()
                pendingAnimations = listOf()
            }
        }
        // Because the direction is reset here, the next batch fades unless a new direction is set
        // first.
        animationDirection = 0
        onAnimationDoneListener()
    }

    private fun animateAddImpl(holder: ViewHolder) {
        addAnimations += holder
        val view = holder.itemView
        val animator = if (animationDirection != 0) {
            // Re-applies the offscreen start position before sliding translationX back to 0.
            view.translationX = direction * view.width
            ObjectAnimator.ofFloat(view, "translationX", 0f)
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 1f)
        }
        animator.duration = addDuration
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                addAnimations.remove(holder)
                dispatchAnimationFinished(holder)
                view.alpha = 1f
            }
        })
        animator.start()
    }

    private fun animateChangeImpl(holder: ViewHolder, show: Boolean) {
        changeAnimations += holder
        val view = holder.itemView
        val animator = ObjectAnimator.ofFloat(view, "alpha", if (show) 1f else 0f)
        animator.duration = changeDuration
        animator.start()
        animator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                changeAnimations.remove(holder)
                dispatchAnimationFinished(holder)
                view.alpha = 1f
            }
        })
    }

    private fun animateMoveImpl(holder: ViewHolder) {
        moveAnimations += holder
        val view = holder.itemView
        // Raises the moving view slightly above siblings at z 0 so it draws over them; the end
        // listener puts it back to 0.
        view.z = 0.001f
        val translation = ObjectAnimator.ofFloat(view, "translationY", 0f)
        translation.duration = moveDuration
        translation.start()
        Timber.d("startMoveAnimation from ${view.translationY} to 0f")
        translation.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                moveAnimations.remove(holder)
                view.z = 0f
                view.requestLayout()
                dispatchAnimationFinished(holder)
                view.alpha = 1f
            }
        })
    }

    private fun animateRemoveImpl(holder: ViewHolder) {
        val view = holder.itemView
        removeAnimations += holder
        // Pushes the leaving view behind its siblings so the incoming page draws over it.
        view.translationZ = -1f
        val animator = if (animationDirection != 0) {
            // Slides out opposite the incoming side: with direction 1 and width 1080 the old view
            // goes to -1080 while the new one enters from +1080.
            ObjectAnimator.ofFloat(view, "translationX", -direction * view.width)
        } else {
            ObjectAnimator.ofFloat(view, "alpha", 0f)
        }
        animator.duration = removeDuration
        animator.start()
        animator.addListener(object : AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                removeAnimations.remove(holder)
                view.translationZ = 0f
                dispatchAnimationFinished(holder)
                // Restores alpha and translationX so the recycled view does not keep its faded or
                // offset state.
                view.alpha = 1f
                view.translationX = 0f

            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    override fun isRunning(): Boolean {
        // Reports true while any pending list or active set still holds a holder.
        return addAnimations.isNotEmpty() || pendingAnimations.isNotEmpty() || removeAnimations.isNotEmpty() || pendingRemoveAnimations.isNotEmpty() || pendingMoveAnimations.isNotEmpty() ||
            moveAnimations.isNotEmpty() || changeAnimations.isNotEmpty() || pendingChangeOutAnimations.isNotEmpty() || pendingChangeInAnimations.isNotEmpty()
    }

    override fun endAnimation(item: ViewHolder) {
        Timber.d("endAnimation")
    }

    override fun endAnimations() {
        Timber.d("endAnimations")
    }

    fun setAnimationDoneListener(callback: () -> Unit) {
        onAnimationDoneListener = callback
    }
}
