/*
 * Builds the rounded answer background. It is a mutated copy of a rounded drawable, filled with
 * the scheme's answer colour at the answer-background opacity, and given an answer-coloured border
 * when selected.
 */
package com.talsano.surveys.presentation.theming

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal object SelectableItemUtil {

    fun loadRoundedBackground(
        context: Context,
        colorScheme: MicroColorScheme,
        isSelected: Boolean
    ): Drawable? {
        val resId = R.drawable.talsano_micro_background_rounded_6

        var drawable = ContextCompat.getDrawable(context, resId) ?: return null
        // mutate() keeps the colour and stroke changes from reaching other users of the same
        // drawable resource, and the cast throws if the resource is not a GradientDrawable.
        drawable = drawable.mutate() as GradientDrawable
        drawable.setColor(
            ColorHelper.getArgbValue(
                colorScheme.answer,
                MicroColorControlOpacity.AnswerBackground.opacityValue
            )
        )

        if (isSelected) {
            drawable.setStroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.talsano_micro_question_border_width),
                colorScheme.answer
            )
        }

        return drawable
    }
}
