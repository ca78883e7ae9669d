/*
 * Shows a single question header as the only item of a RecyclerView. Each holder it creates
 * receives the view dependencies and color scheme once. Every bind then passes the same binding
 * data, whatever the position.
 */
package com.talsano.surveys.presentation.base.micro

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.helpers.ViewDependencies
import com.talsano.surveys.presentation.widget.MicroQuestionHeader
import com.talsano.surveys.presentation.widget.QuestionHeaderBindingData

class MicroQuestionHeaderAdapter(
    private val bindingData: QuestionHeaderBindingData,
    private val viewDependencies: ViewDependencies,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<MicroQuestionHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroQuestionHeaderViewHolder {
        // The inflated root has to be a MicroQuestionHeader, or the cast throws. attachToRoot is
        // false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_micro_question_header, parent, false) as MicroQuestionHeader
        return MicroQuestionHeaderViewHolder(view, viewDependencies, colorScheme)
    }

    override fun onBindViewHolder(holder: MicroQuestionHeaderViewHolder, position: Int) {
        holder.bind(bindingData)
    }

    /**
     * There is always exactly one item, which is why onBindViewHolder ignores position.
     */
    override fun getItemCount(): Int = 1

    companion object {

    }
}
