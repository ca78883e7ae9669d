/*
 * Shows a list of strings in a RecyclerView as one text row per entry, each inflated from the
 * wheel item layout and tinted once with the scheme's answer color. Assigning data replaces the
 * whole list and redraws every row, and the picker view reads positions straight from data to find
 * the chosen string.
 */
package com.talsano.surveys.presentation.date.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal class MicroWheelPickerAdapter(private val colorScheme: MicroColorScheme) :
    RecyclerView.Adapter<MicroWheelPickerAdapter.WheelVH>() {

    var data: List<String> = emptyList()
        set(value) {
            // Copies the list so later changes by the caller can't alter the rows without a
            // notify.
            field = ArrayList(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WheelVH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_micro_wheel, parent, false)
        return WheelVH(itemView)
    }

    override fun onBindViewHolder(holder: WheelVH, position: Int) {
        holder.onBind(data[position])
    }

    override fun getItemCount(): Int = data.size

    internal inner class WheelVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val labelTextView: TextView =
            itemView.findViewById(R.id.item_micro_wheel_label)

        init {
            // Set once per holder, since every row uses the same color and rebinding only swaps
            // the text.
            labelTextView.setTextColor(colorScheme.answer)
        }

        fun onBind(item: String) {
            labelTextView.text = item
        }
    }
}
