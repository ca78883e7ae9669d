/*
 * Binding adapters that let podcast layouts set a view's height, give a ViewPager2 its adapter and
 * item list, and add screen-reader labels for click and long-press. The pager pair works in order:
 * `pagerAdapter` installs a `SimpleViewModelListAdapter`, and `items` casts the pager's current
 * adapter back to that type to submit a list. Both accessibility adapters replace the view's
 * accessibility delegate, so only the last one applied to a view stays in effect.
 */
package dk.dr.radio.ui.feedscreen.podcast

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import dk.dr.radio.R
import dk.dr.radio.repository.podcast.BrowseItemType
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.mvvm.list.SimpleViewModelListAdapter
import timber.log.Timber

@BindingAdapter("layout_height")
fun setLayoutHeight(view: View, height: Int) {
        // A height of 0 is treated as "not set" and leaves the current layout params untouched.
        if (height == 0) return

        val layoutParams = view.layoutParams
        layoutParams.height = height
        // The params are assigned back because changing the height field alone does not request a
        // new layout; `setLayoutParams` does.
        view.layoutParams = layoutParams
}

/**
 * The pager must already hold a `SimpleViewModelListAdapter`, for example one set through
 * `pagerAdapter`. With no adapter or another adapter type, the unchecked cast throws instead of
 * submitting.
 */
@BindingAdapter("items")
fun setItems(
        view: ViewPager2,
        items: List<ItemViewModel>
) {
        (view.adapter as SimpleViewModelListAdapter<ItemViewModel, ViewDataBinding>).submitList(items)
}

@BindingAdapter("pagerAdapter")
fun setViewPagerAdapter(
        view: ViewPager2,
        adapter: SimpleViewModelListAdapter<ItemViewModel, out ViewDataBinding>
) {

        view.adapter = adapter
}

/**
 * If the wrapper has no action, no delegate is installed and the view keeps whatever delegate it
 * had before.
 */
@BindingAdapter("accessibilityLongPress")
fun setAccessibilityLongPressListener(view: View, longPressWrapper: LongPressWrapper) {
        longPressWrapper.action?.let { action ->
                ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(
                                host: View,
                                info: AccessibilityNodeInfoCompat
                        ) {
                                Timber.d("Delegate added")
                                super.onInitializeAccessibilityNodeInfo(host, info)
                                host?.let {
                                        // The long-click listener is only attached once an
                                        // accessibility service asks for node info. It is attached
                                        // again on each request, and it returns true so the long
                                        // press counts as handled.
                                        host.setOnLongClickListener {
                                                action.invoke()
                                                true
                                        }
                                        info?.let {
                                                // The label depends on the item type. For example, a
                                                // SERIES item with `isActive` true gets the unfollow
                                                // text, and with false gets the follow text.
                                                val actionDescription = when {
                                                        longPressWrapper.browseItemType == BrowseItemType.EPISODE -> {
                                                                host.resources.getString(R.string.accessibility_play_episode)
                                                        }
                                                        longPressWrapper.browseItemType == BrowseItemType.LIVE_SPOT -> {
                                                                host.resources.getString(R.string.accessibility_play_live_spot)
                                                        }
                                                        longPressWrapper.browseItemType == BrowseItemType.SERIES -> {
                                                                host.resources.getString(
                                                                        if (longPressWrapper.isActive)
                                                                                R.string.accessibility_theme_long_click_description_unfollow
                                                                        else
                                                                                R.string.accessibility_theme_long_click_description_follow
                                                                )
                                                        }
                                                        else -> null
                                                }

                                                // Types outside the three listed get no labelled
                                                // action, although the long-click listener above is
                                                // still set.
                                                actionDescription?.let {
                                                        info.addAction(
                                                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                                                        AccessibilityNodeInfoCompat.ACTION_LONG_CLICK,
                                                                        actionDescription
                                                                )
                                                        )
                                                }
                                        }
                                }
                        }
                })
        }
}

@BindingAdapter("accessibilityOnClick")
fun setOnClickAccessibilityText(view: View, @StringRes actionDescriptionRes: Int) {
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat
                ) {
                        Timber.d("Delegate added")
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        host?.let {
                                info?.let {
                                        val actionDescription = host.resources.getString(actionDescriptionRes)
                                        // Adding `ACTION_CLICK` with a label makes a screen reader
                                        // announce the given text as the click hint. The string
                                        // resource must exist, or `getString` throws.
                                        info.addAction(
                                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                                                        actionDescription
                                                )
                                        )
                                }
                        }
                }
        })
}
