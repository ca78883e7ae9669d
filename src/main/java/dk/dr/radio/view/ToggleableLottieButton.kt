/*
 * A Lottie animation view that acts as a checkable toggle button: a click flips the checked state,
 * and that change drives the animation, the drawable states, an autofill notification and the
 * accessibility state. The checked and checkable flags are read from XML attributes at
 * construction. They are saved into a parcelable SavedState and restored through setChecked, so a
 * restore plays no animation and jumps straight to the end frame. The accessibility state text is
 * the custom description if one is set, otherwise the checked or unchecked attribute text, and it
 * is applied only on API 30 and up.
 */
package dk.dr.radio.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.autofill.AutofillManager
import android.widget.Checkable
import android.widget.ToggleButton

import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.view.AbsSavedState

import com.airbnb.lottie.LottieAnimationView

import dk.dr.radio.R

class ToggleableLottieButton(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.imageButtonStyle
) : LottieAnimationView(context, attrs, defStyleAttr), Checkable {
    private var checked: Boolean = false
    /**
     * Guards against re-entry: a setChecked call made while the animation or the autofill
     * notification is running only updates the state description and returns early.
     */
    private var broadcasting: Boolean = false
    /**
     * While false, setChecked ignores every change; changing this flag posts a content-changed
     * accessibility event so services re-read the node.
     */
    var isCheckable: Boolean = true
        set(value) {
            if (value != isCheckable) {
                field = value
                sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            }
        }
    /**
     * Set only by toggle and cleared by handleAnimation, so only toggles animate, while direct
     * setChecked calls jump to the end frame.
     */
    private var isAnimateAllowed: Boolean = false
    private var isPressable: Boolean = true
    private var checkedAccessibilityStateText: CharSequence? = null
    private var uncheckedAccessibilityStateText: CharSequence? = null
    private var customStateDescription: CharSequence? = null
    /**
     * Becomes true once the XML checked value has been applied; any later real change in
     * setChecked resets it to false.
     */
    private var checkedFromResource: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.imageButtonStyle)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ToggleableLottieButton, defStyleAttr, 0)
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.ToggleableLottieButton, attrs, attributes, defStyleAttr, 0)
        // Checkable is read before checked, so an XML checkable=false stops the XML checked value
        // from being applied.
        isCheckable = attributes.getBoolean(R.styleable.ToggleableLottieButton_android_checkable, isCheckable)
        this.setChecked(attributes.getBoolean(R.styleable.ToggleableLottieButton_android_checked, checked))
        checkedAccessibilityStateText = attributes.getText(R.styleable.ToggleableLottieButton_checkedAccessibilityStateText)
        uncheckedAccessibilityStateText = attributes.getText(R.styleable.ToggleableLottieButton_uncheckedAccessibilityStateText)
        // Needed again here because the setChecked call above ran before the state texts were
        // loaded.
        setDefaultStateDescription()
        checkedFromResource = true
        attributes.recycle()

        // Reports checkable and checked to accessibility services so the view is announced like
        // the ToggleButton class name it reports.
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
                event.isChecked = this@ToggleableLottieButton.isChecked()
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isCheckable = this@ToggleableLottieButton.isCheckable
                info.isChecked = this@ToggleableLottieButton.isChecked()
            }
        })
    }

    override fun getAccessibilityClassName(): CharSequence = ToggleButton::class.java.name

    fun setPressable(boolean: Boolean) {
        isPressable = boolean
    }

    /**
     * Toggles before calling super so click listeners already see the new checked state.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }

    /**
     * Does nothing when the view is not checkable or the value is unchanged. Otherwise it
     * refreshes the drawable state, posts an accessibility event, then runs the animation and the
     * autofill notification under the broadcasting flag. The state description is refreshed on
     * every path, including no-op calls.
     */
    override fun setChecked(checked: Boolean) {
        if (isCheckable && this.checked != checked) {
            checkedFromResource = false
            this.checked = checked
            refreshDrawableState()

            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
            if (broadcasting) {
                setDefaultStateDescription()
                return
            }

            broadcasting = true
            handleAnimation()

            // The autofill manager may be unavailable, in which case the notification is skipped.
            ContextCompat.getSystemService(context, AutofillManager::class.java)?.notifyValueChanged(this)

            broadcasting = false
        }
        setDefaultStateDescription()
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        isAnimateAllowed = true
        setChecked(!this.checked)
    }

    /**
     * While not pressable, the pressed state is never forwarded, so the pressed drawable state
     * never appears.
     */
    override fun setPressed(pressed: Boolean) {
        if (isPressable) super.setPressed(pressed)
    }

    /**
     * Reserves room for the extra states before merging them: for example, a checked and checkable
     * view asks for extraSpace + 2 slots and appends both state_checked and state_checkable.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = ArrayList<Int>()
        if (isChecked()) {
            states.add(android.R.attr.state_checked)
        }
        if (isCheckable) {
            states.add(android.R.attr.state_checkable)
        }
        if (states.isNotEmpty()) {
            return mergeDrawableStates(super.onCreateDrawableState(extraSpace + states.size), states.toIntArray())
        }
        return super.onCreateDrawableState(extraSpace)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        // Uses the view's image drawable; there is nothing to update when no drawable is set.
        val background = this.drawable ?: return

        if (background.isStateful && background.setState(drawableState)) {
            invalidateDrawable(background)
        }

    }

    /**
     * Only checkable and checked are persisted; the animation progress is rebuilt from checked on
     * restore.
     */
    override fun onSaveInstanceState(): Parcelable =
        SavedState(super.onSaveInstanceState() ?: AbsSavedState.EMPTY_STATE).apply {
            isCheckable = this@ToggleableLottieButton.isCheckable
            checked = this@ToggleableLottieButton.checked
        }


    /**
     * State of another type goes straight to super. Checkable is restored first so that a current
     * false value does not block setChecked.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        isCheckable = state.isCheckable
        setChecked(state.checked)
    }

    /**
     * A null description falls back to the checked and unchecked texts; a non-null one overrides
     * them in every later update.
     */
    override fun setStateDescription(stateDescription: CharSequence?) {
        customStateDescription = stateDescription
        if (customStateDescription == null) {
            setDefaultStateDescription()
        } else {
            super.setStateDescription(stateDescription)
        }
    }

    private fun setDefaultStateDescription() {
        val stateDescription = customStateDescription ?: getButtonStateDescription()
        // The platform setStateDescription exists only from API 30.
        if (stateDescription != null && android.os.Build.VERSION.SDK_INT >= 30) {
            super.setStateDescription(stateDescription)
        }
    }

    private fun getButtonStateDescription(): CharSequence? =
        when {
            isChecked() && checkedAccessibilityStateText != null -> checkedAccessibilityStateText
            !isChecked() && uncheckedAccessibilityStateText != null -> uncheckedAccessibilityStateText
            else -> null
        }

    /**
     * The animated case plays forward (speed 1) towards checked, or in reverse (speed -1) back
     * towards unchecked, from the current frame. The non-animated case sets progress directly to 1
     * or 0.
     */
    private fun handleAnimation() {
        if (isAnimateAllowed) {
            val endProgress = if (isChecked()) 1f else -1f
            speed = endProgress
            resumeAnimation()
        } else {
            val endProgress = if (isChecked()) 1f else 0f
            progress = endProgress
        }
        isAnimateAllowed = false
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
    }

    class SavedState : AbsSavedState {
        var isCheckable: Boolean = true
        var checked: Boolean = false

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            readFromParcel(source)
        }

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The booleans are written as ints 1 or 0 in this order, and readFromParcel reads them
            // back in the same order.
            out.writeInt(if (isCheckable) 1 else 0)
            out.writeInt(if (checked) 1 else 0)
        }

        private fun readFromParcel(inParcel: Parcel) {
            isCheckable = inParcel.readInt() == 1
            checked = inParcel.readInt() == 1
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object :
                Parcelable.ClassLoaderCreator<SavedState> {
                // Forwards the class loader so the superstate is read with it; the loader-less
                // variant passes null.
                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader)
                }

                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source, null)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    interface OnCheckedChangeListener
}
