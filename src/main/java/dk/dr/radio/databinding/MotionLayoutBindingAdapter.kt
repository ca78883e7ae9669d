package dk.dr.radio.databinding

import androidx.annotation.Keep
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import dk.dr.radio.R

/**
 * These adapters are reached only through generated binding code.
 */
@Suppress("unused")
object MotionLayoutBindingAdapter {
    /**
     * Sets the view's current state attribute. Does not change the view's
     * current state if the provided [state] identifier is null or the same
     * as the current state.
     *
     * @param state the constrained set identifier.
     */
    @JvmStatic
    @BindingAdapter(value = ["app:setCurrentState"])
    fun MotionLayout.setCurrentState(state: Int?) {
        // Skipping the current state breaks the two-way loop. A finished transition reports back,
        // and the echoed value is ignored here.
        if (state != null) {
            if (state != currentState) {
                transitionToState(state)
            }
        }
    }

    /**
     * Calls [callback] eagerly and whenever a transition completes, for
     * two-way binding of the current state.
     */
    @JvmStatic
    @BindingAdapter(value = ["app:currentStateAttrChanged"], requireAll = false)
    fun MotionLayout.setCurrentState(
        callback: InverseBindingListener?,
    ) {
        // This shares setListener's tag, so binding it together with app:listener leaves only
        // whichever listener was set last.
        setListener(eagerTransitionCompletedAttrChanged = callback)
    }

    /**
     * Sets listeners for a [MotionLayout] using data binding.
     *
     * @param onTransition the listener for all callbacks.
     * @param onTransitionStarted accepted for the binding attribute, not invoked.
     * @param onTransitionChange accepted for the binding attribute, not invoked.
     * @param onTransitionCompleted accepted for the binding attribute, not invoked.
     * @param onTransitionTrigger accepted for the binding attribute, not invoked.
     * @param transitionCompletedAttrChanged the listener called when the
     * transition ends.
     * @param eagerTransitionCompletedAttrChanged the listener called when the
     * transition ends and once right away.
     * @param transitionProgressAttrChanged the listener called when the
     * transition progress changes.
     */
    @JvmStatic
    @BindingAdapter(
        value = [
            "app:listener",
            "app:onTransitionStarted",
            "app:onTransitionChange",
            "app:onTransitionCompleted",
            "app:onTransitionTrigger",
            "app:transitionCompletedAttrChanged",
            "app:eagerTransitionCompletedAttrChanged",
            "app:transitionProgressAttrChanged",
        ],
        requireAll = false,
    )
    fun MotionLayout.setListener(
        onTransition: MotionLayout.TransitionListener? = null,
        onTransitionStarted: OnTransitionStarted? = null,
        onTransitionChange: OnTransitionChange? = null,
        onTransitionCompleted: OnTransitionCompleted? = null,
        onTransitionTrigger: OnTransitionTrigger? = null,
        transitionCompletedAttrChanged: InverseBindingListener? = null,
        eagerTransitionCompletedAttrChanged: InverseBindingListener? = null,
        transitionProgressAttrChanged: InverseBindingListener? = null,
    ) {
        // Any non-null argument installs a listener. The four On* marker arguments are only tested
        // here and never called.
        val newListener =
            if (
                onTransition != null ||
                onTransitionStarted != null ||
                onTransitionChange != null ||
                onTransitionCompleted != null ||
                onTransitionTrigger != null ||
                transitionCompletedAttrChanged != null ||
                transitionProgressAttrChanged != null ||
                eagerTransitionCompletedAttrChanged != null
            ) {
                object : MotionLayout.TransitionListener {
                    override fun onTransitionStarted(
                        motionLayout: MotionLayout,
                        startId: Int,
                        endId: Int,
                    ) {
                        onTransition?.onTransitionStarted(motionLayout, startId, endId)
                    }

                    override fun onTransitionChange(
                        motionLayout: MotionLayout,
                        startId: Int,
                        endId: Int,
                        progress: Float,
                    ) {
                        onTransition?.onTransitionChange(motionLayout, startId, endId, progress)
                        // This fires on every progress update, so the inverse binding re-reads
                        // progress continuously during a transition.
                        transitionProgressAttrChanged?.onChange()
                    }

                    override fun onTransitionCompleted(
                        motionLayout: MotionLayout,
                        currentId: Int,
                    ) {
                        onTransition?.onTransitionCompleted(motionLayout, currentId)
                        transitionCompletedAttrChanged?.onChange()
                        // Both completion listeners fire on every completed transition. The eager
                        // one differs only by the extra call below.
                        eagerTransitionCompletedAttrChanged?.onChange()
                    }

                    override fun onTransitionTrigger(
                        motionLayout: MotionLayout,
                        triggerId: Int,
                        positive: Boolean,
                        progress: Float,
                    ) {
                        onTransition?.onTransitionTrigger(motionLayout, triggerId, positive, progress)
                    }
                }
            } else null
        // This swaps out the listener tracked under this tag, so repeated binds never register
        // duplicates.
        val oldListener =
            ListenerUtil.trackListener(
                this,
                newListener,
                R.id.data_binding__motion_layout__listener
            )
        if (oldListener != null) {
            removeTransitionListener(oldListener)
        }
        if (newListener != null) {
            addTransitionListener(newListener)
        }

        // This runs on every bind, after the listener is in place, so the bound value picks up the
        // current state before any transition ends.
        eagerTransitionCompletedAttrChanged?.onChange()
    }

    /**
     * No-op setter for the transition completed attributes, so data binding
     * can set them; kept from being stripped by the shrinker.
     */
    @Keep
    @JvmStatic
    fun MotionLayout.setCurrentStateNoOp(
        transitionCompleted: Int,
        eagerTransitionCompleted: Int,
    ) {
    }

    /**
     * No-op setter for the transition progress attribute.
     */
    @Keep
    @JvmStatic
    fun MotionLayout.setTransitionProgressNoOp(progress: Float) {
    }

    /**
     * Type of the onTransitionChange binding attribute.
     */
    interface OnTransitionChange

    /**
     * Type of the onTransitionCompleted binding attribute.
     */
    interface OnTransitionCompleted

    /**
     * Type of the onTransitionStarted binding attribute.
     */
    interface OnTransitionStarted

    /**
     * Type of the onTransitionTrigger binding attribute.
     */
    interface OnTransitionTrigger
}
