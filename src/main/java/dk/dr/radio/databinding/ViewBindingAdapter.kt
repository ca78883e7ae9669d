/*
 * Data-binding adapters that change plain views from layout attributes. They enlarge the touch
 * area through the parent's TouchDelegate, set size and margins from DimensionResource values, and
 * wrap click listeners with haptic feedback. They also install an accessibility delegate that adds
 * action labels, role and class names or copies checkable state from another view, and they defer
 * a translation until layout or set a tooltip. Generated binding code calls each adapter on its
 * own whenever its attributes change. With requireAll = false, unbound object attributes arrive as
 * null, and each adapter skips the work for those.
 */
package dk.dr.radio.databinding

import android.graphics.Rect
import android.os.Build
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.CompoundButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.databinding.BindingAdapter
import com.google.android.material.switchmaterial.SwitchMaterial
import dk.dr.radio.R
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import androidx.core.view.doOnLayout
import androidx.appcompat.widget.TooltipCompat

/**
 * Ensure that the view has a touch target of at least the keyline_48 size.
 */
@BindingAdapter("ensure_touch_target",
        requireAll = false)
fun View.touchTargetEnsured(ep: Float) {
    // The float attribute is rounded half up, so 2.5 becomes 3 pixels, which is added on every
    // side on top of the growth toward keyline_48.
    val extraPadding = ep.roundToInt()
    // A hit rect read before layout would be empty or stale, so the work waits for the next layout
    // pass. The listener unregisters itself first so that it runs only once.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view!!.removeOnLayoutChangeListener(this)
                val minTouchSize = resources.getDimensionPixelSize(R.dimen.keyline_48)
                val hitRect = Rect()
                getHitRect(hitRect)
                // Growth is half the shortfall per side, with integer division: keyline_48 at 144
                // px and a 100 px wide view gives (144 - 100) / 2 = 22 px on each side. A view
                // larger than keyline_48 gets a negative value, which pulls those edges inward
                // before extraPadding is added.
                val growX = (minTouchSize - hitRect.width().coerceAtLeast(0)) / 2
                val growY = (minTouchSize - hitRect.height().coerceAtLeast(0)) / 2
                // getHitRect gives the rectangle in the parent's coordinates, which is what
                // TouchDelegate expects. The parent must be a ViewGroup to hold it, and it
                // replaces any delegate the parent already had, so only one child per parent keeps
                // an enlarged target this way.
                hitRect.top -= extraPadding + growY
                hitRect.left -= extraPadding + growX
                hitRect.right += extraPadding + growX
                hitRect.bottom += extraPadding + growY
                (parent as ViewGroup).touchDelegate = TouchDelegate(hitRect, this@touchTargetEnsured)
            }
        })
        return
    }
    // The view is already laid out with no pending layout, so the same computation runs at once.
    val minTouchSize = resources.getDimensionPixelSize(R.dimen.keyline_48)
    val hitRect = Rect()
    getHitRect(hitRect)
    val growX = (minTouchSize - hitRect.width().coerceAtLeast(0)) / 2
    val growY = (minTouchSize - hitRect.height().coerceAtLeast(0)) / 2
    hitRect.top -= extraPadding + growY
    hitRect.left -= extraPadding + growX
    hitRect.right += extraPadding + growX
    hitRect.bottom += extraPadding + growY
    (parent as ViewGroup).touchDelegate = TouchDelegate(hitRect, this)
}

@BindingAdapter("layout_width", "layout_height",
        "layout_margin", "layout_margin_top", "layout_margin_start", "layout_margin_bottom", "layout_margin_end",
        requireAll = false)
fun View.setOnLayoutMargins(layoutWidth: DimensionResource?,
                            layoutHeight: DimensionResource?,
                            layoutMargin: DimensionResource?,
                            layoutMarginTop: DimensionResource?,
                            layoutMarginStart: DimensionResource?,
                            layoutMarginBottom: DimensionResource?,
                            layoutMarginEnd: DimensionResource?) {
    // Let's make sure that we have an reason to do this ahead ...
    if (this.layoutParams is MarginLayoutParams
            && ((layoutMargin?.isValid == true)
                    || (layoutMarginTop?.isValid == true)
                    || (layoutMarginStart?.isValid == true)
                    || (layoutMarginBottom?.isValid == true)
                    || (layoutMarginEnd?.isValid == true))) {
        // Margins only take effect through MarginLayoutParams, so this branch needs both that type
        // and at least one valid margin. Width and height are applied here too, because the
        // size-only branch below is not reached.
        val marginLayoutParams = layoutParams as MarginLayoutParams

        if (layoutWidth?.isValid == true) {
            marginLayoutParams.width = layoutWidth.asSize(context)
        }

        if (layoutHeight?.isValid == true) {
            marginLayoutParams.height = layoutHeight.asSize(context)
        }

        // A non-negative uniform margin wins over the per-side attributes and ends the binding, so
        // top, start, bottom and end are ignored whenever layout_margin resolves to 0 or more.
        if (layoutMargin != null
                && layoutMargin.asSize(context) >= 0) {
            val margin = layoutMargin.asSize(context)
            marginLayoutParams.setMargins(margin, margin, margin, margin)
            layoutParams = marginLayoutParams
            return
        }

        // Each side keeps its current margin when its attribute is null, so binding only
        // layout_margin_top leaves the other three untouched.
        val top = layoutMarginTop?.asSize(context) ?: marginLayoutParams.topMargin
        val start = layoutMarginStart?.asSize(context) ?: marginLayoutParams.marginStart
        val bottom = layoutMarginBottom?.asSize(context) ?: marginLayoutParams.bottomMargin
        val end = layoutMarginEnd?.asSize(context) ?: marginLayoutParams.marginEnd

        // Start and end are relative margins, resolved against the layout direction when the view
        // is laid out.
        marginLayoutParams.setMarginStart(start)
        marginLayoutParams.topMargin = top
        marginLayoutParams.marginEnd = end
        marginLayoutParams.bottomMargin = bottom

        // Reassigning layoutParams makes the view request a new layout, so the changed values take
        // effect.
        layoutParams = marginLayoutParams
        return
    }

    // This branch is reached when the params are not MarginLayoutParams or no margin is valid, and
    // then only size changes are applied.
    if (layoutWidth?.isValid == true || layoutHeight?.isValid == true) {
        val currentLayoutParams = layoutParams as ViewGroup.LayoutParams

        if (layoutWidth?.isValid == true) {
            currentLayoutParams.width = layoutWidth.asSize(context)
        }
        if (layoutHeight?.isValid == true) {
            currentLayoutParams.height = layoutHeight.asSize(context)
        }

        layoutParams = currentLayoutParams
        return
    }
}

@BindingAdapter("hapticFeedback", "hapticFlag", "clickable", "android:onClick",
        requireAll = false)
fun View.setOnClickListener(feedbackConstant: Int?,
                            feedbackFlag: Int?,
                            clickable: Boolean?,
                            clickListener: View.OnClickListener?) {
    // The listener is wrapped for haptics only when there is a listener and a non-negative
    // feedback constant. Otherwise the listener, possibly null, is set as it is.
    if (clickListener != null
            && feedbackConstant != null
            && feedbackConstant >= 0) {
        // performHapticFeedback does nothing on a view with haptic feedback disabled unless a flag
        // overrides that setting, so it is switched on here.
        if (!this.isHapticFeedbackEnabled) {
            isHapticFeedbackEnabled = true
        }

        this.setOnClickListener { view: View ->
            if (feedbackFlag != null) {
                // The feedback runs before the bound listener, so it fires even if the listener
                // throws.
                performHapticFeedback(feedbackConstant, feedbackFlag)
            } else {
                performHapticFeedback(feedbackConstant)
            }

            clickListener.onClick(view)
        }
    } else {
        setOnClickListener(clickListener)
    }
    // View.setOnClickListener marks the view clickable, even for a null listener, so an explicit
    // clickable value is applied afterwards to take precedence.
    if (clickable != null) {
        this.isClickable = clickable
    }
}

@BindingAdapter("onClickActionLabel",
        "onLongClickActionLabel",
        "accessibility_roleDescription",
        "inheritAccessibilityFrom",
        "accessibility_className", requireAll = false)
fun View.setAccessibilityLabels(onClickActionLabel: TextResource?,
                                onLongClickActionLabel: TextResource?,
                                roleDescription: TextResource?,
                                inheritAccessibilityFrom: Int?,
                                classNameOverride: TextResource?) {
    // Each binding replaces the view's accessibility delegate. The bound values are captured and
    // read every time node info is built, so text is resolved with the host's current context.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            if (onClickActionLabel != null && !onClickActionLabel.isEmpty) {
                val customClick = AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK,
                        onClickActionLabel.asText(host.context))
                info.addAction(customClick)
            }
            if (inheritAccessibilityFrom != null) {
                // findViewById searches this view and its descendants, so the id may name the view
                // itself or a child. A missing id leaves viewToInherit null, and the checkable
                // state is skipped.
                val viewToInherit = this@setAccessibilityLabels.findViewById<View>(inheritAccessibilityFrom)

                // stateDescription exists only from API 30.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    info.stateDescription = viewToInherit?.stateDescription
                }

                // SwitchMaterial is tested before CompoundButton because it is a CompoundButton.
                // It reports the platform Switch class name, so services announce it as a switch.
                if (viewToInherit is SwitchMaterial) {
                    updateInfoWith(info,
                            "android.widget.Switch",
                            true,
                            viewToInherit.isChecked)
                } else if (viewToInherit is CompoundButton) {
                    updateInfoWith(info,
                            viewToInherit.accessibilityClassName,
                            true,
                            viewToInherit.isChecked)
                }
            }
            if (onLongClickActionLabel != null && !onLongClickActionLabel.isEmpty) {
                val customClick = AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                        onLongClickActionLabel.asText(host.context))
                info.addAction(customClick)
            }
            if (roleDescription != null && !roleDescription.isEmpty) {
                info.roleDescription = roleDescription.asText(host.context)
            }
            // The class name is applied last, so an explicit class name wins over the one
            // inherited above.
            if (classNameOverride != null && !classNameOverride.isEmpty) {
                info.className = classNameOverride.asText(host.context)
            }
        }

        private fun updateInfoWith(info: AccessibilityNodeInfoCompat, className: CharSequence, isCheckable: Boolean, isChecked: Boolean) {
            info.className = className
            info.isCheckable = isCheckable
            info.isChecked = isChecked
        }
    })
}

/**
 * doOnLayout runs the block at once if the view is laid out with no layout pending, otherwise
 * after the next layout, and then drops it.
 */
@BindingAdapter("translationXOnLayout")
fun View.translationXOnLayout(translationX: Float) = doOnLayout { it.translationX = translationX }

/**
 * Shows [text] as the view's tooltip (and long-press hint on older devices).
 */
@BindingAdapter("tooltipCompat")
fun View.setTooltipCompat(text: CharSequence?) = TooltipCompat.setTooltipText(this, text)
