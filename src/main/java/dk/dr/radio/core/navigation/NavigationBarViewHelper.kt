/*
 * Binds a Material NavigationBarView to a NavController in both directions: tapping an item
 * navigates to the destination with that item's id, and each destination change checks the menu
 * item whose id matches the destination or one of its parent graphs. Navigation options choose
 * slide animations from the relative positions of the current and tapped items. Tabs outside the
 * secondary category pop back to the start destination, saving and restoring their back stacks.
 */
package dk.dr.radio.core.navigation

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationBarView
import dk.dr.radio.R
import dk.dr.radio.extension.addOnItemSelectedListener
import java.lang.ref.WeakReference

object NavigationBarViewHelper {
    @JvmStatic
    fun setupWithNavController(navigationBarView: NavigationBarView, navController: NavController) {
        // When a navigation item is selected
        navigationBarView.addOnItemSelectedListener { item ->
            onNavDestinationSelected(navigationBarView.menu, item, navController)
        }

        // The listener holds the view only weakly so the NavController does not keep it alive;
        // once the view is collected, the next destination change removes the listener.
        val weakReference = WeakReference(navigationBarView)
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
                val view = weakReference.get()
                if (view == null) {
                    navController.removeOnDestinationChangedListener(this)
                    return
                }
                view.menu.forEach { item ->
                    if (destination.matchDestination(item.itemId)) {
                        item.isChecked = true
                    }
                }
            }
        })
    }

    // OnItemSelected callback
    @JvmStatic
    private fun onNavDestinationSelected(menu: Menu, item: MenuItem, navController: NavController): Boolean {
        val builder = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)

        // The tapped id is looked up in the current destination's parent graph; destinations that
        // launch an activity get the default animations instead of directional slides.
        if (navController.currentDestination!!.parent!!.findNode(item.itemId) !is ActivityNavigator.Destination) {
            // When the current destination is not a menu item, such as a screen nested under a
            // tab, indexOfFirst returns -1, so every move from there slides in from the right.
            val currentMenuIndex = menu.children.indexOfFirst { it.itemId == (navController.currentDestination?.id ?: -1) }
            val nextMenuIndex = menu.children.indexOfFirst { it.itemId == item.itemId }
            when {
                // With tabs at indexes 0, 1 and 2, moving from 0 to 2 enters from the right;
                // reselecting the same tab matches neither branch and leaves no animations set.
                currentMenuIndex < nextMenuIndex -> {
                    builder.setEnterAnim(R.anim.nav_default_enter_anim_from_right)
                        .setExitAnim(R.anim.nav_default_exit_anim_to_left)
                        .setPopEnterAnim(R.anim.nav_default_enter_anim_from_left)
                        .setPopExitAnim(R.anim.nav_default_exit_anim_to_right)
                }

                currentMenuIndex > nextMenuIndex -> {
                    builder.setEnterAnim(R.anim.nav_default_enter_anim_from_left)
                        .setExitAnim(R.anim.nav_default_exit_anim_to_right)
                        .setPopEnterAnim(R.anim.nav_default_enter_anim_from_right)
                        .setPopExitAnim(R.anim.nav_default_exit_anim_to_left)
                }
            }
        } else {
            builder.setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
        }
        // Items without the secondary category pop to the graph's start destination (not
        // inclusive) with saveState true, so together with setRestoreState each tab's stack is
        // saved on leaving and restored on return.
        if (item.order and Menu.CATEGORY_SECONDARY == 0) {
            builder.setPopUpTo(
                navController.graph.findStartDestination().id,
                false,
                true
            )
        }
        val options = builder.build()
        // An id unknown to the graph makes navigate throw IllegalArgumentException, which is
        // reported as false.
        return try {
            navController.navigate(item.itemId, null, options)
            // Return true only if the MenuItem's destination is on the back stack, also below a
            // restored screen of its tab
            navController.currentBackStack.value.any { it.destination.matchDestination(item.itemId) }
        } catch (_: IllegalArgumentException) {
            false
        }
    }

    /**
     * Matches when destId is the destination itself or any graph containing it, so a tab whose id
     * is a nested graph stays checked for all screens inside it.
     */
    @JvmStatic
    private fun NavDestination.matchDestination(@IdRes destId: Int): Boolean =
        hierarchy.any { it.id == destId }
}
