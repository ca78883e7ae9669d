/*
 * Binds a PageIndicatorView to a ViewPager2 so the indicator follows paging. Each bind wraps the
 * indicator's scroll, select and scroll-state handlers in one page-change callback and tracks that
 * callback under a view tag id. Before registering the new callback, it unregisters from the given
 * pager the callback stored by the previous bind.
 */
package dk.dr.radio.databinding

import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.viewpager2.widget.ViewPager2
import com.rd.PageIndicatorView
import dk.dr.radio.R

@BindingAdapter("app:data_binding__page_indicator__pager")
fun PageIndicatorView.setViewPager2(pager: ViewPager2?) {
    // A null pager returns before any tracking, so a callback registered earlier stays registered.
    if (pager == null) return

    val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@setViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@setViewPager2.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@setViewPager2.onPageScrollStateChanged(state)
        }
    }
    ListenerUtil.trackListener(
        this,
        callback,
        R.id.data_binding__page_indicator__pager
    )?.let(pager::unregisterOnPageChangeCallback)
    pager.registerOnPageChangeCallback(callback)
}
