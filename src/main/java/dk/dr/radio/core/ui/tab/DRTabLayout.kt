/*
 * Extends the material TabLayout with tab styling driven by attributes and with snap scrolling.
 * The constructor reads the DRTabLayout attributes and installs a touch listener. addTab then puts
 * the configured layout into each added tab, copies the tab text into its title view, can size the
 * tab as a fraction of screen width, and sets the starting font. While attached, the layout is its
 * own selection listener and restyles titles as selection moves. Releases and flings end in a
 * spring animation of scrollX to the nearest tab edge.
 */
package dk.dr.radio.core.ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.google.android.material.tabs.TabLayout

import dk.dr.radio.R

import io.brivafen.utils.hideKeyboard

class DRTabLayout: TabLayout, TabLayout.OnTabSelectedListener {

    private var tabStartFocusCenter = false
    private var tabsCustomLayout = R.layout.tab_item
    /**
     * Fraction of the screen width given to each tab; 0 or below keeps the default width.
     */
    private var tabsPercentageWidth: Float = 0f
    /**
     * When true, unselected titles stay semibold as well, so selection changes only their color.
     */
    private val tabsIsAllTabsHeadersBold: Boolean

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {

        // The typed array must be recycled even if a read throws.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.DRTabLayout, 0, 0)
        try {
            tabStartFocusCenter = attributes.getBoolean(R.styleable.DRTabLayout_tabsStartFocusCenter, false)
            tabsCustomLayout = attributes.getResourceId(R.styleable.DRTabLayout_tabsUseCustomLayout, R.layout.tab_item)
            tabsPercentageWidth = attributes.getFloat(R.styleable.DRTabLayout_tabsPercentageWidth, 0f)
            attributes.getBoolean(R.styleable.DRTabLayout_tabsIsScrollable, false)
            attributes.getBoolean(R.styleable.DRTabLayout_tabsIsScrollable, false)
            tabsIsAllTabsHeadersBold = attributes.getBoolean(R.styleable.DRTabLayout_tabsAllHeadersBold, false)
        } finally {
            attributes.recycle()
        }

        setUpAsSnapping()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The listener is added here and removed in onDetachedFromWindow, so selection callbacks
     * arrive only while attached. The loop then sets each title to semibold when its tab is
     * selected and to regular otherwise.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.addOnTabSelectedListener(this)

        for (position in 0..tabCount) {
            getTabAt(position)?.customView?.findViewById<TextView?>(R.id.title)?.also {
                it.typeface = if (selectedTabPosition == position) {
                    ResourcesCompat.getFont(it.context, R.font.dr_publik_semibold)
                } else {
                    ResourcesCompat.getFont(it.context, R.font.dr_publik_regular)
                }
            }
        }
    }

    /**
     * Titles are applied by index; entries without a matching tab or title view are skipped.
     */
    fun updateTabsTitle(titles: List<String>) {
        titles.forEachIndexed { index, title ->
            getTabAt(index)?.customView?.findViewById<TextView?>(R.id.title)
                    ?.text = title
        }
    }

    fun updateTabsSubTitles(subTitles: List<String>) {
        subTitles.forEachIndexed { index, subTitle ->
            getTabAt(index)?.customView?.findViewById<TextView?>(R.id.sub_title)
                    ?.text = subTitle
        }
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        super.addTab(tab, position, setSelected)

        val tabTitle = tab.text

        tab.setCustomView(tabsCustomLayout)

        if (tabsPercentageWidth > 0) {
            // For example, 0.4 on a screen 1080 pixels wide gives tabs 432 pixels wide; a missing
            // context yields 0.
            val w = context?.resources?.displayMetrics?.widthPixels?.times(tabsPercentageWidth) ?: 0f
            tab.view.layoutParams.width = w.toInt()
        }

        tab.customView?.findViewById<TextView?>(R.id.title)?.also {
            it.text = tabTitle
            it.typeface = if (setSelected || tabsIsAllTabsHeadersBold) {
                ResourcesCompat.getFont(it.context, R.font.dr_publik_semibold)
            } else {
                ResourcesCompat.getFont(it.context, R.font.dr_publik_regular)
            }
            it.setTextColor(ContextCompat.getColor(it.context, R.color.charcoal))
        }

        if (tabStartFocusCenter) {
            // Posted so it runs after layout has given tabs their widths. It scrolls the selected
            // tab to one tab width from the start, so selected position 3 with a first tab 300
            // pixels wide scrolls to 600.
            post {
                for (position in 0..tabCount) {
                    val width = getTabAt(0)?.view?.width ?: 0
                    if (position == selectedTabPosition) {
                        scrollTo((position-1) * width, 0)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeOnTabSelectedListener(this)
    }

    /**
     * Besides restyling the title, this hides the soft keyboard through the tab's custom view.
     */
    override fun onTabSelected(tab: Tab?) {
        tab?.customView?.findViewById<TextView?>(R.id.title)
                ?.also {
                    it.typeface = ResourcesCompat.getFont(context, R.font.dr_publik_semibold)
                    it.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                }
        tab?.customView?.also {
            it.hideKeyboard()
        }
    }

    override fun onTabUnselected(tab: Tab?) {
        tab?.customView?.findViewById<TextView?>(R.id.title)
                ?.also {
                    val font = if (tabsIsAllTabsHeadersBold) R.font.dr_publik_semibold else R.font.dr_publik_regular
                    it.typeface = ResourcesCompat.getFont(context, font)
                    it.setTextColor(ContextCompat.getColor(context, R.color.charcoal))
                }
    }

    override fun onTabReselected(tab: Tab?) {
        onTabSelected(tab)
    }

    private fun setUpAsSnapping() {
        val gestureDetector = GestureDetector(context, MyGestureDetector {
            animateSnap(getSnapToPositionX(it))
        })

        // Events the detector handles, such as a fling that has already started a snap, are
        // consumed. An unhandled up or cancel snaps from the current scroll, and only an up also
        // counts as a click. Every other event returns false, so TabLayout's own drag scrolling
        // runs.
        this.setOnTouchListener { _, event ->
            if (!gestureDetector.onTouchEvent(event)) {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        performClick()
                    }
                    animateSnap(getSnapToPositionX())
                } else {
                    return@setOnTouchListener false
                }
            }
            true
        }
    }

    private fun getSnapToPositionX(velocityX: Int = 0): Int {
        // The fling velocity is scaled down and subtracted to project where scrolling would stop,
        // and edges are then walked in steps of the first tab's width. For example, scrollX 500
        // and velocity 1600 give a target of 300. With 250-pixel tabs the first edge past it is
        // 500, and 300 lies 50 from 250 but 200 from 500, so 250 is returned.
        val scrollX: Int = scrollX - velocityX / 8
        var x0 = 0

        for (position in 0..tabCount) {
            val x1 = x0 + (getTabAt(0)?.view?.width ?: 0)
            if (x1 > scrollX) {
                // Snap to whichever tab edge is closer
                return if (x1 - scrollX <= scrollX - x0) x1 else x0
            }
            x0 = x1
        }

        if (x0 < 0) {
            return 0
        }

        return x0
    }

    private fun animateSnap(snapPosition: Int) {
        // Each snap request starts a new low-stiffness, slightly bouncy spring.
        val snapAnimation = SpringAnimation(this, DynamicAnimation.SCROLL_X, snapPosition.toFloat()).apply {
            spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY
            spring.stiffness = SpringForce.STIFFNESS_LOW
        }
        snapAnimation.start()
    }

    companion object {
    }
}
