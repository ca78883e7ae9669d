/*
 * Backs one series entry in a list: it exposes the series item, accessibility text and favorite
 * state to the layout, and compares itself with other entries for list diffing. Taps forward the
 * series id to requestAction, while the favorite button and the accessibility long-press both run
 * setFavorite. setFavorite launches on the main dispatcher under the parent job, calls
 * favoriteAction and flips favoriteState only when that call reports success.
 */
package dk.dr.radio.core.ui.series

import android.view.HapticFeedbackConstants
import android.view.View

import androidx.databinding.ObservableField

import dk.dr.radio.R
import dk.dr.radio.core.accessibility.AccessibilityData
import dk.dr.radio.core.accessibility.getContentDescription
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.series.SimpleSeriesItem

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlin.coroutines.CoroutineContext

open class SimpleSeriesItemViewModel(
        val item: SimpleSeriesItem,
        private val requestAction: (String) -> Unit,
        val isAccessibilityEnabled: Boolean,
        private val stringRes: StringResources,
        val favoriteState: ObservableField<FavoriteState>,
        private val favoriteAction: suspend (String, String, Boolean) -> Boolean,
) : ItemViewModel, CoroutineScope {

    private val job = Job()

    /**
     * Computed once at construction from the favorite state at that moment, so later toggles leave
     * it unchanged; accessibilityData instead rebuilds on every read and picks the unfollow text
     * only when the state is non-null and favorite.
     */
    val contentDescription = item.getContentDescription(
            stringRes,
            favoriteState.get()
    )

    val accessibilityData: AccessibilityData
        get() = AccessibilityData(
                clickActionTextRes = R.string.accessibility_theme_click_description_series,
                longClickActionTextRes = if (favoriteState.get()?.isFavorite == true) R.string.accessibility_theme_long_click_description_unfollow else R.string.accessibility_theme_long_click_description_follow,
        )

    /**
     * Only titles are compared, and any entry that is not this class counts as different.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return (other as? SimpleSeriesItemViewModel)?.let {
            it.item.title == item.title
        } ?: false
    }

    /**
     * Identity is the series id; an entry of another type yields false.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return (other as? SimpleSeriesItemViewModel)?.let {
            item.id == it.item.id
        } ?: false
    }

    fun onItemSelected() {
        requestAction(item.id)
    }

    fun onFavoriteSelected(view: View) {
        view.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
        )
        setFavorite()
    }

    val longPressAccessibilityAction: (() -> Boolean) = {
        // Toggle the favorite state of the series
        setFavorite()
        true
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // Toggles run one at a time, so a second tap reads the state the first one left.
    private val favoriteMutex = Mutex()

    /**
     * The current flag is sent before toggling, with an empty learn id when the item has none. For
     * example, a state with isFavorite false is sent as false and, on success, is replaced by
     * FavoriteState(true, true). A failed call or a null state leaves favoriteState untouched.
     */
    private fun setFavorite() {
        launch {
            favoriteMutex.withLock {
                val isFavorite = favoriteState.get()?.isFavorite ?: false
                val succeeded = favoriteAction(
                        item.id,
                        item.learnId ?: "",
                        isFavorite
                )
                if (succeeded) {
                    favoriteState.get()?.let {
                        favoriteState.set(
                                FavoriteState(
                                        !it.isFavorite,
                                        true
                                )
                        )
                    }
                }
            }
        }
    }
}
