/*
 * Shows shape answers in a horizontal row. The shapes fill up to the chosen point. The plain
 * answer is the visible label, and the edge text appears only in the content description. The
 * holder is an inner class, so it reads the adapter's items, selection and drawable helpers
 * directly.
 */
package com.talsano.surveys.presentation.shape.micro.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.MicroDrawableFactory

internal class MicroShapeHorizontalAdapter(
    items: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    shape: String?,
    private val pointSettings: SurveyPointShapeSettings
) : MicroShapeAdapter(items, colorScheme, shape) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        HorizontalVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_micro_shape_horizontal, parent, false),
            colorScheme
        )

    /**
     * The cast matches because onCreateViewHolder only builds HorizontalVH.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = items[position]
        (holder as HorizontalVH).onBind(answer, listener)
    }

    inner class HorizontalVH(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        private val shapeImageview: ImageView = view.findViewById(R.id.item_micro_shape_horizontal_image)
        private val labelTextView: TextView = view.findViewById(R.id.item_micro_shape_horizontal_label)

        init {
            // The background and text colour are set once per holder, not on each bind.
            itemView.background = MicroDrawableFactory.createFocusBorderBackground(itemView.context)
            labelTextView.setTextColor(colorScheme.answer)
        }

        fun onBind(item: QuestionPointAnswer, listener: Listener?) {
            // Row selection compares ids, while the fill test below relies on list equality
            // through indexOf.
            itemView.isSelected = selectedAnswer?.id == item.id

            // Shapes up to and including the selected one are drawn as selected
            val itemPosAboveSelected = items.indexOf(item) <= items.indexOf(selectedAnswer)

            shapeImageview.background = getShapeDrawable(itemView.context, itemPosAboveSelected)
            labelTextView.text = item.possibleAnswer
            // Screen readers hear the edge text, for example "1 - Poor", while the screen shows
            // only "1".
            labelTextView.contentDescription = getLabelTextWithDescription(item, pointSettings)
            itemView.setOnClickListener {
                // Setting selectedAnswer first rebinds every row, and then the listener is told.
                selectedAnswer = item
                listener?.onShapeItemClick(item)
            }
        }
    }
}
