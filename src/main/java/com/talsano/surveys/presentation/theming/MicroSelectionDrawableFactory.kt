/*
 * Builds the touch ripple and the selection indicators, such as checkbox- or radio-style images,
 * tinted with the scheme's answer color. The ripple color is the answer color at Pressed opacity,
 * and the indicator image comes from the selection type's drawable resource.
 */
package com.talsano.surveys.presentation.theming

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal object MicroSelectionDrawableFactory {
    fun createRipple(colorScheme: MicroColorScheme): RippleDrawable {
        val rippleColor = ColorHelper
            .getArgbValue(colorScheme.answer, MicroColorControlOpacity.Pressed.opacityValue)

        // The content layer is null, so the ripple draws over nothing of its own. The oval mask
        // limits where the ripple is drawn.
        return RippleDrawable(
            ColorStateList.valueOf(rippleColor),
            null,
            createMaskDrawable(rippleColor)
        )
    }

    /**
     * Returns null when ContextCompat.getDrawable finds nothing for the resource.
     */
    fun createDrawable(
        context: Context,
        colorScheme: MicroColorScheme,
        selectionType: MicroTalsanoSelectionType,
    ): Drawable? = ContextCompat
        .getDrawable(context, selectionType.drawableRes)
        ?.apply {
            // SRC_ATOP paints the answer color only where the image already has pixels, keeping
            // its shape and transparency.
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                colorScheme.answer,
                BlendModeCompat.SRC_ATOP
            )
        }

    private fun createMaskDrawable(@ColorInt maskColor: Int): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                maskColor,
                BlendModeCompat.SRC_ATOP
            )
        }
    }
}
