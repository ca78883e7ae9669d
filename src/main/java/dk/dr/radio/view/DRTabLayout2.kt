/*
 * TabLayout that can swap text appearances on selection and can snap its scroll position to tab
 * edges. Init reads the normal and selected text appearances, then the custom snapping flag. It
 * registers the selection listener only when both ids are nonzero, and that listener restyles the
 * TextView of each tab. In snapping mode a touch listener feeds a fling detector, and a fling or a
 * release or cancel animates scrollX with a spring to an edge chosen by getSnapToPositionX.
 */
package dk.dr.radio.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.internal.ThemeEnforcement
import com.google.android.material.tabs.TabLayout
import dk.dr.radio.R
import dk.dr.radio.core.ui.player.NullableSimpleOnGestureListener
import dk.dr.radio.extension.findViewByPredicateTraversal
import kotlin.math.abs

class DRTabLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {
    private val onTabLayoutChangeListener: OnTabSelectedListener = object : OnTabSelectedListener {

        // Uses a text1 view inside a custom tab view if there is one, otherwise the first TextView
        // found under the tab's own view.
        private fun Tab.findTextView(): TextView {
            val customView = customView?.findViewById<TextView>(android.R.id.text1)
            if (customView != null) {
                return customView
            }
            return view.findViewByPredicateTraversal<View> { it is TextView } as TextView
        }

        override fun onTabSelected(tab: Tab) {
            // When both ids are equal nothing is restyled, for example when neither attribute is
            // set and both fall back to TextAppearance_Design_Tab.
            if (tabTextAppearance != selectedTabTextAppearance) {
                tab.findTextView().setTextAppearance(selectedTabTextAppearance)
                // Every other tab is reset, not only the one that was just left.
                tabs.filterNot { it == tab }.forEach { tab ->
                    tab.findTextView().setTextAppearance(tabTextAppearance)
                }
            }
        }

        override fun onTabUnselected(tab: Tab) {
            if (tabTextAppearance != selectedTabTextAppearance) {
                tab.findTextView().setTextAppearance(tabTextAppearance)
            }
        }

        override fun onTabReselected(tab: Tab) {}
    }

    private var tabTextAppearance: Int = 0
    private var selectedTabTextAppearance: Int = 0

    init {
        ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            R.styleable.TabLayout,
            defStyleAttr,
            R.style.Widget_Design_TabLayout,
            R.styleable.TabLayout_tabTextAppearance
        ).apply {
            tabTextAppearance = getResourceId(
                R.styleable.TabLayout_tabTextAppearance,
                R.style.TextAppearance_Design_Tab
            )
            selectedTabTextAppearance = getResourceId(
                R.styleable.TabLayout_tabSelectedTextAppearance,
                R.style.TextAppearance_Design_Tab
            )
            recycle()
        }

        context.obtainStyledAttributes(attrs, R.styleable.DRTabLayout2).apply {
            if (getBoolean(R.styleable.DRTabLayout2_snapping, false)) {
                overScrollMode = OVER_SCROLL_NEVER
                setUpAsSnapping()
            }
            recycle()
        }

        // Selected and unselected tabs get their text appearance set by the listener
        if (tabTextAppearance != 0 && selectedTabTextAppearance != 0) {
            addOnTabSelectedListener(onTabLayoutChangeListener)
        }
    }

    private fun setUpAsSnapping() {
        val gestureDetector = GestureDetector(context, DRTabsGestureDetector { velocityX ->
            animateSnap(getSnapToPositionX(velocityX))
        })


        // Returning true for a handled fling or a release or cancel keeps TabLayout from getting
        // that event, so the spring replaces its own fling; other events return false and scroll
        // normally.
        setOnTouchListener { _, ev ->
            if (gestureDetector.onTouchEvent(ev)) {
                return@setOnTouchListener true
            } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                // A release that is not a qualifying fling snaps with zero velocity, based on
                // position alone.
                animateSnap(getSnapToPositionX())
                return@setOnTouchListener true
            }
            performClick()
            return@setOnTouchListener false
        }
    }

    private fun animateSnap(snapTo: Int) {
        // The spring starts from the current scrollX and uses low stiffness with a low-bounce
        // damping ratio, so it can overshoot slightly before it settles.
        SpringAnimation(this, DynamicAnimation.SCROLL_X, snapTo.toFloat()).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
            spring.stiffness = SpringForce.STIFFNESS_LOW
        }.start()
    }

    /**
     * Shifts scrollX by velocityX / 8 against the fling, then walks the cumulative tab widths to
     * the first edge beyond that point and returns the nearer of that tab's two edges. Example:
     * widths 100, 150, 120 with scrollX 180 and velocity 0 give edges 100 and 250; 70 is not more
     * than 80, so 250 is returned. With velocity 800 the point is 80 and 100 is returned.
     */
    private fun getSnapToPositionX(velocityX: Int = 0): Int {
        val scrollX = scrollX - velocityX / 8

        var previous = 0
        var current = 0
        // The range includes tabCount, where getTabAt is null and adds width 0, so a point past
        // every tab returns the total width.
        for (index in 0..tabCount) {
            current = previous + (getTabAt(index)?.view?.width ?: 0)
            if (current > scrollX) {
                // Snap to whichever edge is closest to where we started
                return if (current - scrollX > scrollX - previous) previous else current
            }
            previous = current
        }
        return if (current < 0) 0 else current
    }

    private class DRTabsGestureDetector(private val swipeToCallback:(velocityX: Int)->Unit): NullableSimpleOnGestureListener() {
        private val swipeMinDistance = 200
        private val swipeThresholdVelocity = 700

        /**
         * Velocities are in pixels per second. A fling counts only with more than 200 px of
         * horizontal travel and a horizontal speed above 700; otherwise the release falls through
         * to the plain snap.
         */
        override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            event1 ?: return false
            return try {
                if (abs(event1.x - event2.x) > swipeMinDistance && abs(velocityX) > swipeThresholdVelocity
                ) {
                    swipeToCallback(velocityX.toInt())
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }

}
