/*
 * Shows a list of CSAT answers as tappable rows, tracks which one is selected and reports taps. A
 * tap first records the answer through updateSelectedAnswer, which rebinds the old and new rows,
 * and only then calls the listener, so selectedAnswer already holds the new answer when the
 * listener runs. Both row backgrounds are loaded once into adapter fields that every holder
 * shares, and each bind hands its row a copy.
 */
package com.talsano.surveys.presentation.question.csat.micro

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.theming.SelectableItemUtil

class MicroCsatAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows compare against this with ==, so which row looks selected depends on the equality of
     * QuestionPointAnswer. It is set only through updateSelectedAnswer.
     */
    var selectedAnswer: QuestionPointAnswer? = null
        private set

    /**
     * One cached instance of each background is kept, and each row draws its own copy. It is
     * loaded on first use with the context of the holder that binds first.
     */
    private var selectedDrawableCached: Drawable? = null
    private var unselectedDrawableCached: Drawable? = null

    var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return CsatViewHolder(
            inflater.inflate(R.layout.item_micro_csat_answer, parent, false),
            colorScheme
        )
    }

    /**
     * Holders of any other type are skipped without binding, but onCreateViewHolder only creates
     * CsatViewHolder, so every row is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? CsatViewHolder)?.onBind(answers[position])
    }

    override fun getItemCount(): Int = answers.size

    /**
     * Rebinds only the rows that change: the previously selected row, if there is one, and the new
     * one. With nothing selected before, one row is notified. Picking the same answer again
     * notifies its row twice.
     */
    fun updateSelectedAnswer(answer: QuestionPointAnswer) {
        val oldSelectedAnswerPosition = selectedAnswer?.let { answers.indexOf(it) }
        selectedAnswer = answer
        oldSelectedAnswerPosition?.let { notifyItemChanged(it) }
        notifyItemChanged(answers.indexOf(answer))
    }

    inner class CsatViewHolder(
        view: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(view) {

        private val labelTextView: TextView = view.findViewById(R.id.item_micro_csat_label)

        /**
         * Text color is set once per holder because the color scheme is fixed for the adapter's
         * lifetime and rebinding doesn't change it.
         */
        init {
            labelTextView.setTextColor(colorScheme.answer)
        }

        fun onBind(answer: QuestionPointAnswer) {
            labelTextView.text = answer.possibleAnswer
            val backgroundDrawable = getBackgroundDrawable(
                context = itemView.context,
                isSelected = selectedAnswer == answer
            )
            labelTextView.background = backgroundDrawable
            // The click listener is replaced on every bind, so a click always refers to the answer
            // this recycled row currently shows.
            labelTextView.setOnClickListener {
                updateSelectedAnswer(answer)
                listener?.onCsatItemClick(answer)
            }
        }

        private fun getBackgroundDrawable(
            context: Context,
            isSelected: Boolean
        ): Drawable {
            val cached = if (isSelected) {
                getSelectedDrawable(context)
            } else {
                getUnselectedDrawable(context)
            }
            // A fresh copy from the constant state keeps rows from sharing one Drawable instance
            // with its bounds and state. If the drawable has no constant state, the cached
            // instance itself is returned and shared.
            return cached.constantState?.newDrawable(context.resources)
                ?: cached
        }

        private fun getSelectedDrawable(
            context: Context
        ): Drawable {
            return selectedDrawableCached ?: run {
                // The last argument picks the selected variant; the unselected getter below passes
                // false to the same loader.
                selectedDrawableCached = SelectableItemUtil.loadRoundedBackground(
                    context,
                    colorScheme,
                    true
                )
                selectedDrawableCached!!
            }
        }

        private fun getUnselectedDrawable(
            context: Context
        ): Drawable {
            return unselectedDrawableCached ?: run {
                unselectedDrawableCached = SelectableItemUtil.loadRoundedBackground(
                    context,
                    colorScheme,
                    false
                )
                unselectedDrawableCached!!
            }
        }
    }

    interface Listener {
        fun onCsatItemClick(answer: QuestionPointAnswer)
    }
}
