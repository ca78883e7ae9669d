/*
 * Presents one BrowseItem as a landing-page row and lets the user toggle it as a favorite. A tap
 * runs favoriteAction in a main-thread coroutine, guarded by a mutex. On success it writes the
 * flipped flag, with isChanged set, into the shared favoriteState field, and the "state" binding
 * adapter turns that into an animation. onDetach clears isChanged, so the icon snaps instead of
 * animating when the row is bound again.
 */
package dk.dr.radio.ui.landing

import android.view.HapticFeedbackConstants
import android.view.View

import androidx.databinding.ObservableField

import dk.dr.radio.R
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.FeedItemViewModel

import io.brivafen.mvvm.list.ItemViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LandingItemViewModel(
    item: BrowseItem,
    index: Int = -1,
    val favoriteState: ObservableField<FavoriteState>?,
    stringRes: StringResources,
    onItemSelected: ((BrowseItem, Int) -> Unit)? = null,
    accessibilityIsEnabled: Boolean,
    accessibilityPlayAction: (String, BrowseItemType) -> Unit,
    private val favoriteAction: suspend (String, String, Boolean) -> Boolean,
) : FeedItemViewModel(
    item = item,
    index,
    BrowseSectionType.SPOT_LIST,
    itemClickListener = onItemSelected,
    stringRes = stringRes,
    isPlaying = accessibilityIsEnabled,
    accessibilityPlayAction = accessibilityPlayAction,
    backgroundColor = R.color.white,
), CoroutineScope {

    /**
     * Parent of every coroutine started by setFavorite. It is combined with the main dispatcher
     * below, so favoriteState is written on the main thread.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun isDescriptionVisible(): Boolean {
        return item.type == BrowseItemType.SERIES || item.type == BrowseItemType.LIVE_SPOT
    }

    fun isSeries(): Boolean {
        return item.type == BrowseItemType.SERIES
    }

    fun onFavoriteSelected(view: View) {
         view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        setFavorite()
    }

    // Toggles run one at a time, so a second tap reads the state the first one left.
    private val favoriteMutex = Mutex()

    private fun setFavorite() {
        launch {
            favoriteMutex.withLock {
                // The flag is read inside the lock, after any earlier toggle has finished. A
                // missing learnId is passed as an empty string, and a missing state is passed as
                // not favorite.
                val isFavorite = favoriteAction(item.id, item.learnId ?: "", favoriteState?.get()?.isFavorite ?: false)
                if (isFavorite) {
                    // A false result leaves the state untouched. Nothing is written either when no
                    // state is stored.
                    favoriteState?.get()?.also { favoriteState ->
                        this@LandingItemViewModel.favoriteState?.set(
                            FavoriteState(
                                isFavorite = !favoriteState.isFavorite,
                                isChanged = true,
                            )
                        )
                    }
                }
            }
        }
    }

    fun onDetach() {
        favoriteState?.get()?.also { favoriteState ->
            this.favoriteState?.set(
                FavoriteState(
                    isFavorite = favoriteState.isFavorite,
                    isChanged = false,
                )
            )
        }
    }

    /**
     * Because the favorite flag is compared, a toggle alone makes two otherwise equal rows differ
     * in content.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean =
        other is LandingItemViewModel && other.item.hashCode() == item.hashCode() && other.favoriteState?.get()?.isFavorite == favoriteState?.get()?.isFavorite

    /**
     * Rows are identified by title only, so two items with the same title count as the same row.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean =
        other is LandingItemViewModel && other.item.title == item.title
}
