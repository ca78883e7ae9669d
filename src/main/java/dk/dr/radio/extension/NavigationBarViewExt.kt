/*
 * Lets several item-selected and item-reselected listeners share one NavigationBarView, whose own
 * setters keep only one listener each. Each function stores a CopyOnWriteArraySet of listeners in
 * a view tag, and on its first call installs one proxy through the view's setter. It then records
 * that proxy in a second tag, so later calls only add to the set. The proxy passes each event to
 * every listener in the set. If the platform setter is called directly later, it replaces the
 * proxy while the marker tag stays set, so added listeners are no longer called.
 */
package dk.dr.radio.extension

import com.google.android.material.navigation.NavigationBarView

import dk.dr.radio.R

import java.util.concurrent.CopyOnWriteArraySet

/**
 * This imitates what [NavigationBarView] does for its [NavigationBarView.setOnItemSelectedListener]
 * which does not allow for you to set multiple listeners
 */
fun NavigationBarView.addOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener) {
    // The set is created and stored on the first call only, and later calls reuse it; the cast
    // holds only if nothing else stores another type under this tag id.
    @Suppress("UNCHECKED_CAST")
    val listeners = (getTag(R.id.tag__listeners__navigation_bar_view__selected)
        ?: CopyOnWriteArraySet<NavigationBarView.OnItemSelectedListener>()
            .also {
                setTag(R.id.tag__listeners__navigation_bar_view__selected, it)
            }) as CopyOnWriteArraySet<NavigationBarView.OnItemSelectedListener>

    // Being a set, adding the same listener twice still calls it once per event.
    listeners.add(listener)

    // The second tag marks the proxy as installed, so the view's single slot is set only once.
    if (getTag(R.id.tag__listener__navigation_bar_view__selected) == null) {
        val itemSelectedListenerProxy = NavigationBarView.OnItemSelectedListener { item ->
            var handled = false
            // Every listener runs even after one returns true, and any true result makes the whole
            // result true, e.g. false, true, false gives true; the copy-on-write set lets a
            // listener add another during this loop without a ConcurrentModificationException.
            listeners.forEach { listenerDelegate ->
                if (listenerDelegate.onNavigationItemSelected(item) || handled) {
                    handled = true
                }
            }
            handled
        }
        setOnItemSelectedListener(itemSelectedListenerProxy)
        setTag(R.id.tag__listener__navigation_bar_view__selected, itemSelectedListenerProxy)
    }
}

/**
 * This imitates what [NavigationBarView] does for its [NavigationBarView.setOnItemReselectedListener]
 * which does not allow for you to set multiple listeners
 */
fun NavigationBarView.addOnItemReselectedListener(listener: NavigationBarView.OnItemReselectedListener) {
    // Same scheme as above, but reselection returns nothing, so there is no result to combine.
    @Suppress("UNCHECKED_CAST")
    val listeners = (getTag(R.id.tag__listeners__navigation_bar_view__reselected)
        ?: CopyOnWriteArraySet<NavigationBarView.OnItemReselectedListener>()
            .also {
                setTag(R.id.tag__listeners__navigation_bar_view__reselected, it)
            }) as CopyOnWriteArraySet<NavigationBarView.OnItemReselectedListener>

    listeners.add(listener)

    if (getTag(R.id.tag__listener__navigation_bar_view__reselected) == null) {
        val itemReselectedListenerProxy = NavigationBarView.OnItemReselectedListener { item ->
            listeners.forEach { listenerDelegate ->
                listenerDelegate.onNavigationItemReselected(item)
            }
        }
        setOnItemReselectedListener(itemReselectedListenerProxy)
        setTag(R.id.tag__listener__navigation_bar_view__reselected, itemReselectedListenerProxy)
    }
}
