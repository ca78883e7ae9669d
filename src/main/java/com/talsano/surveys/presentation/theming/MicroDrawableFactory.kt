/*
 * Builds generic backgrounds as StateListDrawables that swap between a focused and a default
 * GradientDrawable. The two variants share fill and corner radius and differ only in their border.
 * Answer items and text inputs use the answer color at AnswerBackground opacity as the fill. Their
 * borders depend on selection, error and focus. Border width and the focus and error colors come
 * from resources.
 */
package com.talsano.surveys.presentation.theming

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * Generic backgrounds
 */
internal object MicroDrawableFactory {

    /**
     * Focused items get the focus-color border. Unfocused items get an answer-color border only
     * when isSelected, otherwise no border.
     */
    fun createAnswerItemBackground(
        context: Context,
        colorScheme: MicroColorScheme,
        isSelected: Boolean,
    ): Drawable {
        val backgroundColor =
            ColorHelper.getArgbValue(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            )
        val cornerRadiusPx = context.resources.getDimension(R.dimen.talsano_micro_question_border_radius)

        val baseDrawable = GradientDrawable().apply {
            setColor(backgroundColor)
            setStroke(getDefaultBorderWidth(context), getFocusColor(context))
            cornerRadius = cornerRadiusPx
        }

        val defaultDrawable = GradientDrawable().apply {
            cornerRadius = cornerRadiusPx
            setColor(backgroundColor)
            if (isSelected) {
                setStroke(getDefaultBorderWidth(context), colorScheme.answer)
            }
        }

        return createStateListDrawable(focusedDrawable = baseDrawable, defaultDrawable = defaultDrawable)
    }

    /**
     * When focused the border is the error color if isError, or the answer color otherwise. When
     * not focused there is a border only with isError, drawn in the error color.
     */
    fun createInputTextBackground(
        context: Context,
        colorScheme: MicroColorScheme,
        isError: Boolean = false,
    ): Drawable {
        val backgroundColor =
            ColorHelper.getArgbValue(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            )
        val cornerRadiusPx = context.resources.getDimension(R.dimen.talsano_micro_input_border_radius)
        val borderWidthPx = getDefaultBorderWidth(context)

        val baseDrawable = GradientDrawable().apply {
            setColor(backgroundColor)
            val color = if (isError) getErrorColor(context) else colorScheme.answer
            setStroke(borderWidthPx, color)
            cornerRadius = cornerRadiusPx
        }

        val defaultDrawable = GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = cornerRadiusPx
            if (isError) {
                setStroke(borderWidthPx, getErrorColor(context))
            }
        }

        return createStateListDrawable(focusedDrawable = baseDrawable, defaultDrawable = defaultDrawable)
    }

    /**
     * Draws a transparent ring in the focus color while focused and nothing otherwise. The default
     * cornerRadius of 0 gives square corners.
     */
    fun createFocusBorderBackground(context: Context, cornerRadius: Float = 0f): Drawable {
        val focusedDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(getDefaultBorderWidth(context), getFocusColor(context))
            setCornerRadius(cornerRadius)
        }
        return createStateListDrawable(
            focusedDrawable = focusedDrawable,
            defaultDrawable = createTransparentBackground()
        )
    }

    /**
     * A new instance is built on each call.
     */
    fun createTransparentBackground(): Drawable = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
    }

    private fun createStateListDrawable(
        focusedDrawable: Drawable,
        defaultDrawable: Drawable
    ): StateListDrawable {
        // The focused entry must be added before the empty, match-all state set, or the default
        // would win in every state.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
            addState(intArrayOf(), defaultDrawable)
        }
    }

    private fun getFocusColor(context: Context) =
        ContextCompat.getColor(context, R.color.talsano_focus_border)

    private fun getErrorColor(context: Context) =
        ContextCompat.getColor(context, R.color.talsano_micro_error)

    /**
     * getDimensionPixelSize gives whole pixels, so the stroke width is an integer as setStroke
     * needs.
     */
    private fun getDefaultBorderWidth(context: Context) =
        context.resources.getDimensionPixelSize(R.dimen.talsano_micro_border_width_default)
}
