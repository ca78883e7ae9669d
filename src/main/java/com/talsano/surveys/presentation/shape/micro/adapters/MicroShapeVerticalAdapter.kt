/*
 * Lists shape answers vertically, one row per point. Each row shows the shape beside a label that
 * already includes any left or right edge text. It reuses the base class's selection and drawable
 * logic and takes the shape name from pointSettings instead of a separate argument.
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

internal class MicroShapeVerticalAdapter(
    items: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    private val pointSettings: SurveyPointShapeSettings
) : MicroShapeAdapter(items, colorScheme, pointSettings.shape) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        VerticalVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_micro_shape_vertical, parent, false),
            colorScheme
        )

    /**
     * The cast matches because only VerticalVH is ever created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val answer = items[position]
        (holder as VerticalVH).onBind(answer, listener)
    }

    inner class VerticalVH(view: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(view) {
        private val shapeImageview: ImageView = view.findViewById(R.id.item_micro_shape_vertical_image)
        private val labelTextView: TextView = view.findViewById(R.id.item_micro_shape_vertical_label)

        init {
            // The background and text colour come from the scheme once, when the holder is
            // created. Per-answer state is applied in onBind.
            itemView.background = MicroDrawableFactory.createAnswerItemBackground(itemView.context, colorScheme, false)
            labelTextView.setTextColor(colorScheme.answer)
        }

        fun onBind(item: QuestionPointAnswer, listener: Listener?) {
            itemView.isSelected = selectedAnswer?.id == item.id
            // Shapes up to and including the selected one are drawn as selected
            val itemPosAboveSelected = items.indexOf(item) <= items.indexOf(selectedAnswer)
            shapeImageview.background = getShapeDrawable(itemView.context, itemPosAboveSelected)
            // Unlike the horizontal row, the edge text is shown on screen here, for example "5 -
            // Excellent" on the last point.
            labelTextView.text = getLabelTextWithDescription(item, pointSettings)
            // The handler captures this item and the listener passed in at bind time.
            itemView.setOnClickListener {
                selectedAnswer = item
                listener?.onShapeItemClick(item)
            }
        }
    }
}
