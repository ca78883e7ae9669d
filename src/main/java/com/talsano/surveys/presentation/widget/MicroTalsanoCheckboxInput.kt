/*
 * A themed checkbox form field with a tappable label and an error line that checks its own state.
 * bindValidation supplies the error text and the rule applied to the checked state. validate runs
 * that rule and shows or hides the error group, and checking the box runs it automatically.
 * applyColorScheme tints the container, the label and the checkbox drawables from a color scheme.
 */
package com.talsano.surveys.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.talsano.surveys.R
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.presentation.theming.ColorHelper
import com.talsano.surveys.presentation.theming.MicroSelectionDrawableFactory

@SuppressLint("ViewConstructor")
internal class MicroTalsanoCheckboxInput(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs), ValidationView<Boolean> {

    private val errorGroup: Group
    private val errorTextView: TextView
    private val inputContainer: View
    private val inputCheckbox: CheckBox
    private val inputCheckboxLabel: TextView

    init {
        // Inflating with this view as the root attaches the layout, so the views below are looked
        // up inside it.
        val view = inflate(context, R.layout.view_micro_talsano_checkbox_input, this)

        errorGroup = view.findViewById(R.id.view_micro_talsano_checkbox_input_error_group)
        errorTextView = view.findViewById(R.id.view_micro_talsano_text_input_error)
        inputContainer = view.findViewById(R.id.view_micro_talsano_checkbox_input_container)
        inputCheckbox = view.findViewById(R.id.view_micro_talsano_checkbox_input_checkbox)
        inputCheckboxLabel = view.findViewById(R.id.view_micro_talsano_checkbox_input_checkbox_label)

        // Only checking revalidates, so checking the box can clear a shown error, but unchecking
        // it does not bring the error back until validate is called again.
        inputCheckbox.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                validate()
            }
        }

        // Toggling the checkbox from the label also fires the listener above, so the label and the
        // box behave the same.
        inputCheckboxLabel.setOnClickListener {
            inputCheckbox.toggle()
        }
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val container = inputContainer.background
        // SRC_IN keeps the background's shape but replaces its color with the answer color at
        // answer-background opacity.
        val containerColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorHelper.getArgbValue(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
            BlendModeCompat.SRC_IN
        )

        container.setColorFilter(containerColorFilter)

        inputCheckboxLabel.setTextColor(colorScheme.answer)

        // The checkbox gets new ripple and button drawables built from the scheme on every call.
        val checkboxRippleDrawable = MicroSelectionDrawableFactory.createRipple(colorScheme)
        val checkboxButtonDrawable = MicroSelectionDrawableFactory.createDrawable(context, colorScheme, MicroTalsanoSelectionType.Checkbox)

        inputCheckbox.background = checkboxRippleDrawable
        inputCheckbox.buttonDrawable = checkboxButtonDrawable
    }

    fun setInputLabel(label: String?) {
        inputCheckboxLabel.text = label.orEmpty()
    }

    override fun bindValidation(errorText: String?, validator: (Boolean) -> Boolean) {
        errorTextView.text = errorText
        fieldValidator = validator
    }

    /**
     * Accepts every state until bindValidation replaces it; the listener set in init reads it only
     * after construction, once this initializer has run.
     */
    private var fieldValidator: (Boolean) -> Boolean = { true }

    override fun validate(): Boolean {
        val isValid = isValid()
        // The error stays hidden when there is no error text. For example, after
        // bindValidation(null, { it }) with the box unchecked, validate returns false but shows
        // nothing.
        errorGroup.visibility = if (isValid || errorTextView.text.isBlank()) View.GONE else View.VISIBLE
        return isValid
    }

    override fun isValid(): Boolean = fieldValidator(inputCheckbox.isChecked)
}
