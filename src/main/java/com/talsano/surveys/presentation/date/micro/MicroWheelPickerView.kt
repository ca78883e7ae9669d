/*
 * Shows a scrolling wheel of strings that snaps to one item and reports the snapped string once
 * scrolling stops. setupView must run first to create the adapter, and until then setWheelData and
 * setNewValue do nothing. The scroll listener and setNewValue share currentSnapPosition, so a jump
 * made in code isn't reported back as a user's choice.
 */
package com.talsano.surveys.presentation.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroWheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

    private val wheelRecyclerView: RecyclerView =
        View.inflate(context, R.layout.view_micro_wheel_picker, this).findViewById(R.id.view_micro_wheel_picker_recycler)

    private val wheelLayoutManager: LinearLayoutManager = wheelRecyclerView.layoutManager as LinearLayoutManager

    /**
     * Attaching here makes the list settle centered on one child after a fling, which
     * getSnapPosition then reads.
     */
    private val wheelSnapHelper = LinearSnapHelper().apply {
        attachToRecyclerView(wheelRecyclerView)
    }

    private var wheelAdapter: MicroWheelPickerAdapter? = null

    /**
     * Last position reported or set, compared on idle so a value is emitted only when the snapped
     * item changes.
     */
    private var currentSnapPosition = 0

    var onValueChanged: ((String) -> Unit)? = null

    init {
        wheelRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val position = getSnapPosition(wheelSnapHelper, recyclerView)
                        if (currentSnapPosition != position) {
                            wheelAdapter?.data?.get(position)?.let {
                                onValueChanged?.invoke(it)
                                // Updated only after a value is delivered, so with no adapter the
                                // old position stays.
                                currentSnapPosition = position
                            }
                        }
                    }
                }
            }
        )
    }

    // Adapter position of the item the snap helper currently snaps to, or NO_POSITION.
    private fun getSnapPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    fun setupView(colorScheme: MicroColorScheme) {
        wheelAdapter = MicroWheelPickerAdapter(colorScheme)
        wheelRecyclerView.adapter = wheelAdapter
    }

    fun setWheelData(data: List<String>) {
        wheelAdapter?.let {
            it.data = data
        }
    }

    fun setNewValue(newValue: String) {
        wheelAdapter?.let {
            // With data ["Jan", "Feb"] and "Feb" this gives 1, scrolls there and stores 1, so the
            // next idle state doesn't report it again.
            val newPosition = it.data.indexOf(newValue)
            currentSnapPosition = newPosition
            wheelLayoutManager.scrollToPosition(newPosition)
        }
    }
}
