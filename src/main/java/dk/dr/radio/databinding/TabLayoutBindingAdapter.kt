/*
 * Data binding adapters that let layouts drive a Material TabLayout. One links it to a ViewPager2
 * through a TabLayoutMediator kept in a view tag. One builds tabs from a list of TabDelegate, then
 * selects and scrolls to a position. One swaps in a single tab-selection listener that forwards
 * positions to callbacks and inverse-binding listeners. The mediator and the listener each sit
 * under their own view tag id, so a rebind replaces them rather than stacking them, and tab
 * identity is a hash of title and subtitle, so rebinding the same list keeps the existing tabs.
 */
package dk.dr.radio.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayoutMediator
import dk.dr.radio.resource.DrawableResource
import java.util.Objects

/**
 * Any mediator left in the tag by an earlier binding is detached first. When the pager already has
 * an adapter, a new mediator is attached at once. Otherwise a layout-change listener waits for a
 * layout pass that sees an adapter, attaches then and removes itself; it stays registered through
 * passes that still have none. Each new mediator is stored in the tag so the next call can detach
 * it.
 */
@BindingAdapter(value = ["viewPager", "autoRefresh", "smoothScroll", "configurationStrategy"], requireAll = false)
fun TabLayout.setupWithViewPager2(viewPager: ViewPager2, autoRefresh: Boolean?, smoothScroll: Boolean?, configurationStrategy: TabLayoutMediator.TabConfigurationStrategy) {
    var adapter = viewPager.adapter
    adapter
        .also { getTag(dk.dr.radio.R.id.data_binding__tab_layout__mediator)?.let { (it as TabLayoutMediator).detach() } }
        .let {
            // TabLayoutMediator.attach needs the pager's adapter, hence the deferral to a later
            // layout pass.
            if (it == null) {
                viewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        viewPager.adapter.also { adapter = it }?.also {
                            createTabLayoutMediator(this@setupWithViewPager2, viewPager, autoRefresh, smoothScroll, configurationStrategy).also {
                                setTag(dk.dr.radio.R.id.data_binding__tab_layout__mediator, it)
                                it.attach()
                                viewPager.removeOnLayoutChangeListener(this) //Onetime only
                            }
                        }
                    }
                })
                null
            } else {
                createTabLayoutMediator(this, viewPager, autoRefresh, smoothScroll, configurationStrategy).also {
                    setTag(dk.dr.radio.R.id.data_binding__tab_layout__mediator, it)
                    it.attach()
                }
            }
        }
}

/**
 * Chooses the mediator constructor by which flags were bound. Both flags use the full constructor,
 * and autoRefresh alone leaves smooth scrolling at the library default. Without autoRefresh,
 * smoothScroll is ignored: autoRefresh=null with smoothScroll=false gives the three-argument
 * mediator.
 */
@Suppress("FunctionName")
private fun createTabLayoutMediator(tabLayout: TabLayout, viewPager: ViewPager2, autoRefresh: Boolean?, smoothScroll: Boolean?, tabConfigurationStrategy: TabLayoutMediator.TabConfigurationStrategy) =
    if (autoRefresh != null && smoothScroll != null) TabLayoutMediator(tabLayout, viewPager, autoRefresh, smoothScroll, tabConfigurationStrategy)
    else if (autoRefresh != null) TabLayoutMediator(tabLayout, viewPager, autoRefresh, tabConfigurationStrategy)
    else TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy)

@BindingAdapter(value = ["tabs", "selected", "tabsPerScreenWidth", "centerFirstTab"], requireAll = false)
fun TabLayout.setTabs(
    tabs: List<TabDelegate>?,
    currentPosition: Int,
    tabsPerScreenWidth: Int?,
    startTabAtCenter: Boolean?
) {
    // An unbound tab list leaves the layout untouched.
    tabs ?: return

    // Counted before any removal; it is reused below so the centering scroll runs only when this
    // call filled an empty layout.
    val tabCount = getTabCount()
    // Ids are Objects.hash(title, subtitle), set below. Tabs are rebuilt when none exist, when the
    // count changes, or when the count matches but an id differs.
    if (tabs.size != getTabCount()) removeAllTabs() else {
        // A position with no tab becomes -1, which is not compared as a real hash here.
        val currentTabIds = mutableListOf<Int>().apply { for (tabIndex in 0 until tabCount) add(getTabAt(tabIndex)?.id ?: -1) }.toList()
        val newTabIds = tabs.map { (title_, subtitle_, _) -> Objects.hash(title_,subtitle_) }
        val tabIdsAreUnchanged = newTabIds.zip(currentTabIds).all { (new,current) -> new == current }
        if (!tabIdsAreUnchanged)
            removeAllTabs()
    }

    // Tabs are built only when the layout is empty, so an unchanged list keeps its tab objects and
    // is just reselected.
    if (getTabCount() == 0) {
        val inflater = LayoutInflater.from(getContext())
        tabs.forEach { (title_, subtitle_, icon_) ->
            val t = newTab()
            when {
                // Plain tabs get title and icon. A subtitle switches to a custom
                // LiveTabItemBinding view holding the subtitle, and combining a subtitle with an
                // icon throws.
                subtitle_.isEmpty -> { // no subtitle
                    t.setText(title_.asText(context))
                    t.setIcon(icon_.asDrawable(context))
                }
                else -> { // but never both!
                    LiveTabItemBinding.inflate(inflater, t.view, false).also {
                        it.text2.text = subtitle_.asText(context)
                        if (icon_ != DrawableResource.NONE) throw NotImplementedError("Having both a subText and an icon is not yet implemeted")
                        t.setCustomView(it.root)
                        t.setText(title_.asText(context))
                    }
                }
            }
            // Stores the hash so the next call can compare ids.
            t.setId(Objects.hash(title_, subtitle_))
            addTab(t)
            if (tabsPerScreenWidth != null && tabsPerScreenWidth > 0) {
                val displayMetrics = getContext()?.getResources()?.getDisplayMetrics()
                val width = displayMetrics?.widthPixels ?: 0
                // A 1080 px wide screen with tabsPerScreenWidth 3 gives each tab 360 px; missing
                // display metrics yield width 0.
                val newWidth = width / tabsPerScreenWidth.toFloat()
                t.view.layoutParams.width = newWidth.toInt()
            }
        }
    }
    selectTab(getTabAt(currentPosition))

    // Posted so it runs after layout, when tab widths have been measured.
    if(tabCount==0 && startTabAtCenter!=null) { // Dont want to rescroll when the same set of tabs is resent
        post(Runnable {
            val firstTabView = getTabAt(0)?.view
            val tabWidth = firstTabView?.width ?: 0
            if (tabWidth == 0) return@Runnable // I guess views are not yet inited
            // Places the selected tab near mid-screen, assuming equal tab widths. A layout 1000 px
            // wide with 200 px tabs gives ntabs 5, so selected tab 4 scrolls to 200 * (4 - 2) =
            // 400.
            val ntabs = (width / tabWidth)
            for (i in 0..getTabCount()) {
                if (i == selectedTabPosition) scrollTo(tabWidth * (i - (ntabs - 1) / 2), 0)
            }
        })
    }
}

/**
 * Builds one listener that passes each tab event's position to its callback, then notifies the
 * matching inverse-binding listener. With nothing bound, the listener is null.
 */
@BindingAdapter(value = ["onSelectedTabPosition", "selectedTabPositionAttrChanged", "onUnselectedTabPosition", "unselectedTabPositionAttrChanged", "onReselectedTabPosition", "reselectedTabPositionAttrChanged"], requireAll = false)
fun TabLayout.registerOnTabSelectedListener(
    onSelectedTabPosition: OnTabAction?, selectedTabPositionAttrChanged: InverseBindingListener?,
    onUnselectedTabPosition: OnTabAction?, unselectedTabPositionAttrChanged: InverseBindingListener?,
    onReselectedTabPosition: OnTabAction?, reselectedTabPositionAttrChanged: InverseBindingListener?
) {
    val listener = if (onSelectedTabPosition == null && selectedTabPositionAttrChanged == null
        && onUnselectedTabPosition == null && unselectedTabPositionAttrChanged == null
        && onReselectedTabPosition == null && reselectedTabPositionAttrChanged == null
    )
        null else object : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            onSelectedTabPosition?.invoke(tab.position)
            selectedTabPositionAttrChanged?.onChange()
        }

        override fun onTabUnselected(tab: Tab) {
            onUnselectedTabPosition?.invoke(tab.position)
            unselectedTabPositionAttrChanged?.onChange()
        }

        override fun onTabReselected(tab: Tab) {
            onReselectedTabPosition?.invoke(tab.position)
            reselectedTabPositionAttrChanged?.onChange()
        }
    }
    // trackListener stores the new listener under the tag id and returns the previous one. A
    // rebind therefore replaces the old listener instead of adding another, and a null listener
    // only removes the old one.
    val oldListener: OnTabSelectedListener? = ListenerUtil.trackListener(this, listener, dk.dr.radio.R.id.data_binding__tab_layout__listener)
    if (oldListener != null) {
        removeOnTabSelectedListener(oldListener)
    }
    if (listener != null) {
        addOnTabSelectedListener(listener)
    }
}
