/*
 * Binding adapters for the search screen: tab titles with result counts, a divider decoration on
 * result lists, and two-way binding of a MotionLayout's progress as the "state" attribute. In the
 * two-way path the setter writes progress only when it differs. A completed transition then calls
 * the inverse listener, which reads progress back through the getter.
 */
package dk.dr.radio.ui.search

import android.graphics.drawable.Drawable
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.recyclerview.widget.RecyclerView
import dk.dr.radio.R
import dk.dr.radio.core.ui.tab.DRTabLayout
import dk.dr.radio.ui.search.searchresult.VerticalSearchDivider

@BindingAdapter(
    value = ["app:tabItems", "app:selectedTab"],
    requireAll = true
)
internal fun setSearchCountOnTabs(
    tabLayout: DRTabLayout,
    queryCountArray: IntArray,
    currentSelectedTab: Int
) {
    val context = tabLayout.context
    val tabs =
        if (queryCountArray.sum() > -1 && queryCountArray.size == 2) {
            listOf(
                context.getString(R.string.search_series_tab_label_with_counnt, queryCountArray[0]),
                context.getString(R.string.search_episode_tab_label_with_counnt, queryCountArray[1])
            )
        } else {
            listOf(
                context.getString(R.string.search_series_tab_label),
                context.getString(R.string.search_episode_tab_label)
            )
        }
    // Two existing tabs are only retitled, which keeps the current selection. An empty layout is
    // filled once, selecting the tab whose index equals currentSelectedTab. Any other tab count is
    // left as it is.
    if (tabLayout.tabCount == 2) {
        tabLayout.updateTabsTitle(tabs)
    } else if (tabLayout.tabCount == 0) {
        tabs.forEachIndexed { index, s ->
            tabLayout.addTab(tabLayout.newTab().setText(s), index == currentSelectedTab)
        }
    }
}

@BindingAdapter("divider")
fun setSearchRecyclerViewDividerDecorator(
    recyclerView: RecyclerView,
    resource: Drawable
) {
    // Each call adds another decoration, and nothing here removes an earlier one.
    recyclerView.addItemDecoration(VerticalSearchDivider(resource))
}

@BindingAdapter(value = ["stateAttrChanged"])
fun setMotionlayoutState(
    view: MotionLayout,
    listener: InverseBindingListener
){
    view.addTransitionListener(object : MotionLayout.TransitionListener{
        override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
        ) {
        }

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
        }

        // Only a completed transition notifies the listener, so the bound value updates once per
        // finished transition rather than on every progress step.
        override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            listener.onChange()
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }

    })
}

@InverseBindingAdapter(attribute = "state")
fun getProgressStateMotionLayout(view: MotionLayout):Float = view.progress

@BindingAdapter("state")
fun setProgressStateMotionLayout(view: MotionLayout, progress: Float) {
    // Skipping equal values keeps a progress value that was just read back through the getter from
    // being written to the view again.
    if (view.progress != progress){
        view.progress = progress
    }
}
