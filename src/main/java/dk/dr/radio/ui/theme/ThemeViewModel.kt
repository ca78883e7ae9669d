/*
 * Backs a theme screen. setContentItems stores the browse items and description, then collects the
 * repository's favourite-id flow. On each emission it rebuilds a header item plus one
 * LandingItemViewModel per browse item and notifies BR.items. Progress reaches those items from
 * two sources: player-state updates filtered to this theme's ids, started in init, and a
 * repository lookup on each onActive. Both go through updateProgressInList, which only touches
 * items already built. User actions are forwarded to the Commands handler through safe calls, so
 * nothing happens while it is null.
 */
package dk.dr.radio.ui.theme

import android.os.Parcelable
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.databinding.ObservableField
import dk.dr.radio.BR
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.player.PlayerStateTransit
import dk.dr.radio.core.ui.favourites.FavouritesViewModel
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.theme.ThemeRepository
import dk.dr.radio.ui.landing.LandingItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class ThemeViewModel : FavouritesViewModel<ThemeViewModel.Commands>() {
    var recyclerViewState: Parcelable? = null

    /**
     * Routes a tapped item by type. An episode opens the episode screen only when its episodeId is
     * non-null, a series opens the series screen, and every other type is ignored.
     */
    private val clickAction: (BrowseItem, Int) -> Unit = { item, _ ->
        Timber.d("episodeLink ${item.episodeId}")
        when (item.type) {
            BrowseItemType.EPISODE -> {
                item.episodeId?.let { commandHandler?.requestEpisodeScreen(it, item) }
            }
            BrowseItemType.SERIES -> {
                commandHandler?.requestSeriesScreen(item)
            }
            else -> {}
        }

    }

    /**
     * Read by the long-press handler, so it holds the description from the latest setContentItems
     * call and is empty before the first call.
     */
    private var themeDescription : String = ""

    /**
     * onDown returns true so the detector keeps following the gesture and can report long presses
     * and confirmed taps. A long press requests speech of the description at the raw screen
     * coordinates. A confirmed single tap sends (-1, -1) with empty text.
     */
    val longPressGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            Timber.d("position y: ${e?.y} rawY: ${e?.rawY}")
            commandHandler?.textToSpeechRequested(Pair(e?.rawX?.toInt() ?: 0, e?.rawY?.toInt() ?: 0),
                themeDescription
            )
            super.onLongPress(e)
        }
        override fun onDown(e: MotionEvent): Boolean = true
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            commandHandler?.textToSpeechRequested(Pair(-1, -1),
                ""
            )
            return true
        }
    }

    /**
     * An episode starts as a program by slug. Every other type, series included, starts as a live
     * stream.
     */
    val accessibilityPlayAction: (String, BrowseItemType) -> Unit = { slug, itemType ->
        when (itemType) {
            BrowseItemType.EPISODE -> {
                commandHandler?.onProgramStartRequested(slug)
            }
            else -> {
                commandHandler?.onLiveStartRequested(slug)
            }
        }
    }

    /**
     * The init filter reads this on every player-state emission, so updates that arrive before
     * setContentItems match no id and are dropped.
     */
    private var browseItemList: Array<BrowseItem> = emptyArray()

    val itemsAdapter = ThemeItemViewAdapter()

    var items: List<ItemViewModel> = emptyList()

    var themeTitle : String by bind("", BR.themeTitle)

    private val themeRepository: ThemeRepository by inject()
    private val playerStateTransit: PlayerStateTransit by inject()

    fun setContentItems(title: String, imageAssets: List<ImageAsset>, themeDescription : String, browseItemList: Array<BrowseItem>) {
        this.browseItemList = browseItemList
        this.themeDescription = themeDescription
        launch {
            themeTitle = title

            val topItem = listOf(
                ThemeTopItemItemViewModel(
                    title,
                    themeDescription,
                    imageAssets,
                    longPressGestureListener)
            )

            // Each emission rebuilds every landing item, carrying over progress from the items
            // of the previous emission.
            themeRepository.flowOfFavId(browseItemList).collect { favIds ->
                val previousProgress = items.filterIsInstance<LandingItemViewModel>()
                    .associate { it.item.id to it.progress.get() }
                // favId is non-null exactly when the emitted ids contain this item's id, and a
                // null favIds marks no item as favourite. Progress starts at 0 and is then
                // overwritten by the value carried over for the same id.
                val landingItems = browseItemList.map { item ->
                    val favId = favIds?.find { it == item.id }
                    LandingItemViewModel(
                        item,
                        0,
                        ObservableField(FavoriteState(favId != null, isChanged = false)),
                        stringRes,
                        clickAction,
                        accessibilityManager.isAccessibilityEnabled(),
                        accessibilityPlayAction,
                        favoriteAction
                    ).apply { previousProgress[item.id]?.let(progress::set) }
                }
                // The header item always sits at index 0, ahead of the landing items.
                items = topItem + landingItems
                notifyPropertyChanged(BR.items)
            }
        }
    }

    init {
        launch {
            // Only react to player progress for items shown in this theme
            playerStateTransit.playerState.filter {
                // The id list is rebuilt for each emission, so the filter follows the current
                // browseItemList.
                browseItemList.map { it.id }.contains(it.id)
            }.collect {
                updateProgressInList(mapOf(it.id to it.progress))
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Reloads stored progress each time the screen becomes active.
        launch {
            val progressForItems =
                themeRepository.getProgressForItems(browseItemList.map { it.id })
            updateProgressInList(progressForItems)
        }
    }

    /**
     * Example: with the map {"a" to 30}, item "a" at 10 becomes 30, item "b" keeps its value, and
     * the header item is skipped.
     */
    private fun updateProgressInList(progressForItems: Map<String, Int>) {
        items.forEach {
            if (it is LandingItemViewModel) {
                val position = progressForItems[it.item.id] ?: return@forEach
                if (it.progress.get() != position) it.progress.set(position)
            }
        }
    }

    fun onNavigateBack() {
        commandHandler?.navigateBack()
    }

    interface Commands: FavouritesViewModel.FavCommands {
        fun onLiveStartRequested(streamId: String)
        fun onProgramStartRequested(programId: String)
        fun requestEpisodeScreen(episodeLink: String, item: BrowseItem)
        fun requestSeriesScreen(item: BrowseItem)
        fun navigateBack()

        fun textToSpeechRequested(position : Pair<Int, Int>, description : String)
    }



}
