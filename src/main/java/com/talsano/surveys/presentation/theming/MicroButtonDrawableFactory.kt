/*
 * Builds the backgrounds and text colors for the close, filled and outlined buttons, all keyed on
 * a MicroColorScheme and a view's enabled or focused state. Enabled and disabled colors go into
 * ColorStateLists, with the disabled entry made by ColorHelper.getArgbValue, which keeps the red,
 * green and blue and sets alpha to round(255 * opacity). The filled and outlined backgrounds are
 * then put in withFocusOffsetBorder, which stacks a focus ring from MicroDrawableFactory over them
 * that shows only while the view is focused.
 */
package com.talsano.surveys.presentation.theming

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * Specific elements backgrounds
 */
internal object MicroButtonDrawableFactory {

    /**
     * The close button gets only the focus ring, which shows when focused and is transparent
     * otherwise, with no fill or border of its own.
     */
    fun createCloseButtonBackground(context: Context): Drawable {
        return createFocusedButtonDrawable(
            context = context,
            focusBorderRadius = context.resources.getDimension(R.dimen.talsano_micro_close_button_focus_border_radius)
        )
    }

    fun createFilledButtonBackground(
        context: Context,
        colorScheme: MicroColorScheme,
    ): Drawable {
        // The enabled entry comes first and the disabled one matches only when state_enabled is
        // absent. Disabled keeps the button hue but changes alpha: an opacity of 0.5 gives alpha
        // round(127.5) = 128.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                colorScheme.button,
                ColorHelper.getArgbValue(
                    colorScheme.button,
                    MicroColorControlOpacity.ButtonDisabled.opacityValue
                )
            )
        )

        val baseDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(R.dimen.talsano_micro_button_radius)
            // Assigning a ColorStateList lets the fill change with the view's state without
            // rebuilding the drawable.
            color = colorStateList
        }

        return withFocusOffsetBorder(baseDrawable, context)
    }

    fun createOutlinedButtonBackground(
        context: Context,
        colorScheme: MicroColorScheme,
    ): Drawable {
        // Opacity 1.0 forces alpha to 255, so any alpha in the scheme's button color is dropped.
        // The disabled border uses the answer color, not the button color.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ColorHelper.getArgbValue(
                    colorScheme.button,
                    1.0f
                ),
                ColorHelper.getArgbValue(
                    colorScheme.answer,
                    MicroColorControlOpacity.OutlinedButtonBorderDisabled.opacityValue
                )
            )
        )

        val defaultBorderWidth = context.resources
            .getDimensionPixelSize(R.dimen.talsano_micro_border_width_default)

        val baseDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(R.dimen.talsano_micro_button_radius)
            // The stroke takes the ColorStateList, so only the border, not a fill, follows the
            // enabled state.
            setStroke(defaultBorderWidth, colorStateList)
        }

        return withFocusOffsetBorder(baseDrawable, context)
    }

    fun createButtonTextColorStateList(
        colorScheme: MicroColorScheme,
    ): ColorStateList {
        // Both entries use the black or white returned by getContrastColor, which is black when
        // (299R + 597G + 114B) / 1000 is above 130. Pure yellow (255, 255, 0) gives 228.4, so the
        // text is black.
        return ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            ),
            intArrayOf(
                ColorHelper.getContrastColor(colorScheme.button),
                ColorHelper.getArgbValue(
                    ColorHelper.getContrastColor(colorScheme.button),
                    MicroColorControlOpacity.ButtonTextDisabled.opacityValue
                )
            )
        )
    }

    private fun withFocusOffsetBorder(
        baseDrawable: Drawable,
        context: Context
    ): Drawable {
        val focusedDrawable = createFocusedButtonDrawable(
            context = context,
            focusBorderRadius = context.resources.getDimension(R.dimen.talsano_micro_button_radius)
        )
        val borderStrokeWidth = context.resources
            .getDimensionPixelSize(R.dimen.talsano_micro_button_focus_offset)
        // Layer order matters: the focus ring at index 1 is drawn over the base at index 0, and
        // index 1 in setLayerInset refers to that ring.
        return LayerDrawable(arrayOf(baseDrawable, focusedDrawable)).apply {
            // Negative insets push the ring out past the base by the focus offset on every side,
            // so it surrounds the button rather than covering its edge.
            setLayerInset(1, -borderStrokeWidth, -borderStrokeWidth, -borderStrokeWidth, -borderStrokeWidth)
        }
    }

    private fun createFocusedButtonDrawable(
        context: Context,
        focusBorderRadius: Float
    ): Drawable {
        val focusedDrawable =
            MicroDrawableFactory.createFocusBorderBackground(context = context, cornerRadius = focusBorderRadius)
        val defaultDrawable = MicroDrawableFactory.createTransparentBackground()

        return StateListDrawable().apply {
            // States are matched in insertion order and the empty set matches any state, so the
            // focused entry must come first or it would never be chosen.
            addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
            addState(intArrayOf(), defaultDrawable)
        }
    }
}
