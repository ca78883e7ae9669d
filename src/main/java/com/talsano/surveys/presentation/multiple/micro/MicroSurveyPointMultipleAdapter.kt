/*
 * Binds a fixed list of multiple-choice answer items to RecyclerView rows, each inflated from one
 * layout and styled with the shared color scheme. On every bind the holder gets three lambdas that
 * forward to the adapter's nullable callbacks.
 */
package com.talsano.surveys.presentation.multiple.micro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroSurveyPointMultipleAdapter(
    private val items: List<MicroSurveyPointMultipleAnswerItem>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<MicroSurveyPointMultipleViewHolder>() {

    /**
     * Callbacks are read when the event fires, not at bind time, so one set after binding still
     * works, and a null callback means the event is ignored.
     */
    var onAnswerItemClick: ((MicroSurveyPointMultipleAnswerItem) -> Unit)? = null

    var onCommentChanged: (() -> Unit)? = null

    var onCommentFieldFocus: ((MicroSurveyPointMultipleAnswerItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroSurveyPointMultipleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_multiple, parent, false)
        return MicroSurveyPointMultipleViewHolder(view, colorScheme)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MicroSurveyPointMultipleViewHolder, position: Int) {
        val item = items[position]
        // Click and focus lambdas pass the bound item, while comment changes carry no item.
        holder.bind(
            item,
            { onAnswerItemClick?.invoke(item) },
            { onCommentChanged?.invoke() },
            { onCommentFieldFocus?.invoke(item) }
        )
    }
}
