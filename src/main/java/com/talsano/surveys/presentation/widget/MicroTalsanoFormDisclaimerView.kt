/*
 * A themed disclaimer row for forms, made of a background container, an icon and a label. The
 * layout is inflated and its three views are looked up once at construction. applyColorScheme then
 * tints all three from the scheme's answer color, and setDisclaimerLabel sets the text.
 */
package com.talsano.surveys.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.ColorHelper

@SuppressLint("ViewConstructor")
internal class MicroTalsanoFormDisclaimerView(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs) {

    private val disclaimerContainer: View
    private val disclaimerImage: ImageView
    private val disclaimerLabel: TextView

    init {
        val view = inflate(context, R.layout.view_micro_talsano_form_disclaimer, this)

        disclaimerContainer = view.findViewById(R.id.view_micro_talsano_form_disclaimer_container)
        disclaimerImage = view.findViewById(R.id.view_micro_talsano_form_disclaimer_icon)
        disclaimerLabel = view.findViewById(R.id.view_micro_talsano_form_disclaimer_label)
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val disclaimerBackgroundDrawable = disclaimerContainer.background
        // SRC_IN keeps the background's shape but gives it the answer color at answer-background
        // opacity, the same tint the checkbox input applies to its container.
        val disclaimerBackgroundColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            ColorHelper.getArgbValue(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue),
            BlendModeCompat.SRC_IN
        )

        disclaimerBackgroundDrawable.setColorFilter(disclaimerBackgroundColorFilter)

        // The icon takes the answer color as it is, without the answer-background opacity applied
        // to the container behind it.
        val disclaimerImageColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.answer,
            BlendModeCompat.SRC_IN
        )
        disclaimerImage.setColorFilter(disclaimerImageColorFilter)

        disclaimerLabel.setTextColor(colorScheme.answer)
    }

    /**
     * A null label is shown as empty text.
     */
    fun setDisclaimerLabel(label: String?) {
        disclaimerLabel.text = label.orEmpty()
    }
}
