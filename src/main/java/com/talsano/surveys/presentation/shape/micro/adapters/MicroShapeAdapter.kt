/*
 * Serves as the base for rating adapters that draw one tinted shape per answer point. Subclasses
 * inflate their own rows and, when binding, call getShapeDrawable for the selected or unselected
 * shape and getLabelTextWithDescription for the label. Setting selectedAnswer redraws every row,
 * so each row chooses its drawable again. Row clicks are reported through Listener.
 */
package com.talsano.surveys.presentation.shape.micro.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.ColorHelper

internal abstract class MicroShapeAdapter(
    protected val items: List<QuestionPointAnswer>,
    protected val colorScheme: MicroColorScheme,
    private val shape: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: Listener? = null

    /**
     * A new value, null included, rebinds the whole range and not only the old and new rows,
     * because the subclasses also fill the shapes that come before the chosen one.
     */
    var selectedAnswer: QuestionPointAnswer? = null
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun getItemCount(): Int = items.size

    /**
     * There is one tinted drawable per state. It is loaded on first request and then reused for
     * every row. If loading returns null, the field stays null and the next call tries again.
     */
    private var selectedDrawableCached: Drawable? = null
    private var unselectedDrawableCached: Drawable? = null

    @Suppress("ComplexCondition")
    protected fun getShapeDrawable(context: Context, isSelected: Boolean): Drawable? =
        if (isSelected) {
            getSelectedShapeDrawable(context)
        } else {
            getUnselectedShapeDrawable(context)
        }

    private fun getSelectedShapeDrawable(context: Context): Drawable? {
        val drawable = selectedDrawableCached
        return if (drawable == null) {
            selectedDrawableCached = loadShapeDrawable(context, true)
            selectedDrawableCached
        } else {
            drawable
        }
    }

    private fun getUnselectedShapeDrawable(context: Context): Drawable? {
        val drawable = unselectedDrawableCached
        return if (drawable == null) {
            unselectedDrawableCached = loadShapeDrawable(context, false)
            unselectedDrawableCached
        } else {
            drawable
        }
    }

    private fun loadShapeDrawable(context: Context, isSelected: Boolean): Drawable? {
        // A shape name other than the three listed, or null, gives no drawable, so the caller
        // receives null.
        val drawable = when (shape) {
            "hearts" -> ContextCompat.getDrawable(context, R.drawable.ic_micro_heart)
            "stars" -> ContextCompat.getDrawable(context, R.drawable.ic_micro_star)
            "thumbs" -> ContextCompat.getDrawable(context, R.drawable.ic_micro_thumb)
            else -> null
        }
        return if (drawable == null) {
            null
        } else {
            val opacityValue = if (isSelected) {
                MicroColorControlOpacity.ShapeSelected.opacityValue
            } else {
                MicroColorControlOpacity.ShapeNotSelected.opacityValue
            }
            // SRC_IN keeps the icon's alpha and replaces its colour with the scheme's answer
            // colour at the opacity for this state.
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorHelper.getArgbValue(colorScheme.answer, opacityValue),
                BlendModeCompat.SRC_IN
            )
            // mutate() gives this drawable its own state, so the filter does not reach other
            // drawables loaded from the same resource.
            drawable.mutate().apply {
                this.colorFilter = colorFilter
            }
        }
    }

    /**
     * The first item gets leftText and the last gets rightText, each added after a dash when it is
     * not blank. For example, "1" with leftText "Poor" gives "1 - Poor". Items are matched by id.
     * With a single item the left text wins, because it is checked first.
     */
    protected fun getLabelTextWithDescription(
        item: QuestionPointAnswer,
        settings: SurveyPointShapeSettings,
    ): String {
        val possibleAnswer = item.possibleAnswer
        val answerId = item.id

        val minPointAnswer = items.firstOrNull()

        if (minPointAnswer != null && answerId == minPointAnswer.id) {
            return settings.leftText
                ?.takeIf(String::isNotBlank)
                ?.let { "$possibleAnswer - $it" }
                ?: possibleAnswer
        }

        val maxPointAnswer = items.lastOrNull()

        if (maxPointAnswer != null && answerId == maxPointAnswer.id) {
            return settings.rightText
                ?.takeIf(String::isNotBlank)
                ?.let { "$possibleAnswer - $it" }
                ?: possibleAnswer
        }

        return possibleAnswer
    }

    /**
     * Called after the click has already set selectedAnswer.
     */
    internal interface Listener {
        fun onShapeItemClick(answer: QuestionPointAnswer)
    }
}
