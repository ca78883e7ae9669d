/*
 * Material switch that, on Android R and later, sets its accessibility state description to a
 * checked or unchecked text read from the DRSwitch styleable. Both texts are read once at
 * construction, and construction fails if only one of them is given. Each setChecked call then
 * applies the text that matches the new state. setTextAppearance also passes the resource on to
 * SwitchCompat's private text helper, through reflection handles that are looked up once in the
 * companion object.
 */
package dk.dr.radio.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import dk.dr.radio.R
import java.lang.reflect.Field
import java.lang.reflect.Method

class DRSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialSwitchStyle
) : com.google.android.material.materialswitch.MaterialSwitch(context, attrs, defStyleAttr) {

    /**
     * State descriptions used for the checked and unchecked state.
     */
    private var checkedAccessibilityStateText: CharSequence? = null
    private var uncheckedAccessibilityStateText: CharSequence? = null

    init {
        // The attributes you want to retrieve
        context.obtainStyledAttributes(attrs, R.styleable.DRSwitch, defStyleAttr, 0).apply {
            checkedAccessibilityStateText = getText(R.styleable.DRSwitch_checkedAccessibilityStateText)
            uncheckedAccessibilityStateText = getText(R.styleable.DRSwitch_uncheckedAccessibilityStateText)
            recycle()
        }

        // Setting only one text throws, whichever one it is; leaving both null keeps the switch's
        // default state description.
        if ((checkedAccessibilityStateText != null && uncheckedAccessibilityStateText == null) ||
            (checkedAccessibilityStateText == null && uncheckedAccessibilityStateText != null)
        ) {
            throw StateDescriptionException()
        }
        // Any setChecked call made from the superclass constructor runs before the texts are read,
        // so it applies nothing; this call applies the text for the initial state.
        setStateContentDescriptionForCheck(isChecked)
    }

    override fun setTextAppearance(resId: Int) {
        super.setTextAppearance(resId)

        // Pass the new text appearance on to SwitchCompat's internal text helper as well
        onSetTextAppearance(resId)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        setStateContentDescriptionForCheck(checked)
    }

    private fun setStateContentDescriptionForCheck(checked: Boolean) {
        // stateDescription exists only from API 30, so on older versions neither text is ever
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val checkedAccessibilityStateText = this.checkedAccessibilityStateText

            if (checked && checkedAccessibilityStateText != null) {
                // Only applied when a state text has been set
                stateDescription = checkedAccessibilityStateText
            } else {
                val uncheckedAccessibilityStateText = this.uncheckedAccessibilityStateText

                // A state whose text is null leaves the description that is already set unchanged.
                if (!checked && uncheckedAccessibilityStateText != null) {
                    stateDescription = uncheckedAccessibilityStateText
                }
            }
        }
    }

    private companion object {
        /**
         * Both reflection handles are resolved once for the class; if the field or method name is
         * absent, this lookup throws during initialization.
         */
        val textHelperField: Field = SwitchCompat::class.java.getDeclaredField("mTextHelper").apply {
            isAccessible = true
        }

        val onSetTextAppearanceMethod: Method = Class.forName("androidx.appcompat.widget.AppCompatTextHelper").getDeclaredMethod("onSetTextAppearance", Context::class.java, Int::class.javaPrimitiveType).apply {
            isAccessible = true
        }
    }

    private class StateDescriptionException : Exception("checkedAccessibilityStateText and uncheckedAccessibilityStateText should either both be null or both not be null! Please set both in your layout")

    private fun onSetTextAppearance(resId: Int) {
        /**
         * Reads this switch's own helper instance, then calls its onSetTextAppearance with the
         * view context and the resource id.
         */
        val mTextHelper = textHelperField.get(this)
        onSetTextAppearanceMethod.invoke(mTextHelper, context, resId)
    }


}
