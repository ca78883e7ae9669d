/*
 * Helpers for data binding that change a view's visibility, optionally animating the change with a
 * Transition. The two transition setters return early when the view already has the requested
 * state. Otherwise they set the transition's include and exclude targets and start a delayed
 * transition on a parent ViewGroup before changing visibility, so the framework records the old
 * layout and animates to the new one. Targets can be a Class, an id, a transition name, a View, or
 * a collection of these; anything else, including null, is ignored. setIsVisibleOnly changes
 * visibility directly.
 */
package dk.dr.radio.databinding

import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter

import dk.dr.radio.extension.findParentById

object VisibilityBindingAdapters {

    @JvmStatic
    fun View.setVisibleTransitions(
        isVisible: Boolean,
        transition: Transition?,
        transitionRoot: Int?,
        includeTargets: Any?,
        excludeTargets: Any?,
    ) {
        // prevent unnecessary transition, if the view is already in desired state
        if ((this.visibility == View.VISIBLE) == isVisible) return
        // This must run before the visibility change so the starting state is captured; with a
        // null transition nothing is animated and the view changes at once.
        beginDelayedTransition(
            view = this,
            transition = transition,
            transitionRoot = transitionRoot,
            includeTarget = includeTargets,
            excludeTarget = excludeTargets,
        )
        this.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun View.setInvisibleTransitions(
        isInvisible: Boolean,
        transition: Transition?,
        transitionRoot: Int?,
        includeTargets: Any?,
        excludeTargets: Any?,
    ) {
        // prevent unnecessary transition, if the view is already in desired state
        if ((this.visibility == View.INVISIBLE) == isInvisible) return
        beginDelayedTransition(
            view = this,
            transition = transition,
            transitionRoot = transitionRoot,
            includeTarget = includeTargets,
            excludeTarget = excludeTargets,
        )
        // Clearing isInvisible shows the view, so this setter never sets GONE.
        this.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
    }

    private fun beginDelayedTransition(
        view: View,
        transition: Transition?,
        transitionRoot: Int?,
        includeTarget: Any?,
        excludeTarget: Any?,
    ) {
        if (transition != null) {
            // Uses the transitionRoot lookup when an id is given and it finds something, otherwise
            // the direct parent, which must be a ViewGroup for the cast below.
            val root = transitionRoot?.let { view.findParentById(it) } ?: view.parent
            includeTarget(
                transition = transition,
                target = includeTarget,
                recursionLevel = 0
            )
            excludeTarget(
                transition = transition,
                target = excludeTarget,
                recursionLevel = 0
            )
            TransitionManager.beginDelayedTransition(
                root as ViewGroup,
                transition
            )
        }
    }

    private fun includeTarget(transition: Transition, target: Any?, recursionLevel: Int) {
        // Levels count from 0 at the top call, so in listOf(listOf(view)) the inner list is level
        // 1 and the view, at level 2, is dropped.
        if (recursionLevel > 1) {
            // stop babysitting
            return
        }
        when (target) {
            is Class<*> -> transition.addTarget(target)
            is Int -> transition.addTarget(target)
            is String -> transition.addTarget(target)
            is View -> transition.addTarget(target)
            is Collection<*> -> target.forEach { includeTarget(transition, target = it, recursionLevel + 1) }
        }
    }

    private fun excludeTarget(transition: Transition, target: Any?, recursionLevel: Int) {
        // Passing true adds each target to the transition's exclusion list.
        when (target) {
            is Class<*> -> transition.excludeTarget(target, true)
            is Int -> transition.excludeTarget(target, true)
            is String -> transition.excludeTarget(target, true)
            is View -> transition.excludeTarget(target, true)
            // only a single level of nested collections is unfolded
            is Collection<*> -> if (recursionLevel <= 0) target.forEach {
                excludeTarget(
                    transition,
                    target = it,
                    recursionLevel + 1
                )
            }
        }
    }

    /**
     * Switches between VISIBLE and GONE at once, without a transition.
     */
    @BindingAdapter("isVisibleOnly")
    @JvmStatic
    fun View.setIsVisibleOnly(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
