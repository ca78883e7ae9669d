/*
 * Abstract feed-screen view model: subclasses supply how browse sections are fetched and mapped,
 * and this class adds loading, error display, player progress and a live-spot ticker. onActive
 * calls loadFeed, which shows a spinner. If feedSectionItemList is already filled it stops;
 * otherwise it fetches with the login bearer token and stores the mapped sections, and an empty
 * fetch shows the full-screen error view instead. While the screen is ACTIVE, a coroutine
 * refreshes live-spot progress about once a second. Player-state and login-state collectors are
 * started once in init.
 */
package dk.dr.radio.ui.feedscreen

import dk.dr.radio.BR
import android.content.Context
import android.os.Parcelable

import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.player.PlayerStateTransit
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.ui.feedscreen.music.MusicSectionViewModel
import dk.dr.radio.ui.feedscreen.podcast.BrowseSectionViewModel
import dk.dr.radio.ui.feedscreen.podcast.HeroSectionViewModel
import dk.dr.radio.ui.shared.BrowseItemViewModel

import io.brivafen.mvvm.ViewModel
import io.brivafen.mvvm.list.ItemViewModel

import java.util.Date

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.core.component.inject

abstract class FeedViewModel : DRViewModel<FeedViewModel.Commands>() {
    /**
     * Callbacks reached through commandHandler, which can be null, so the shown call uses a safe
     * call.
     */
    interface Commands {
        fun requestCategoryScreen(id: String, title: String)
        fun requestLandingScreen(title: String, id: String, totalSize: Int, items: List<BrowseItem>, position: Int)
        fun requestLiveSpotOverlay(item: BrowseItem)
        fun requestSeriesScreen(item: BrowseItem)
        fun requestThemeScreen(title: String, imageAssets: List<ImageAsset>, description: String, items: List<BrowseItem>)
        fun requestEpisodeScreen(id: String, item: BrowseItem)
        fun onLiveStartRequested(id: String)
        fun onProgramStartRequested(id: String)
        fun requestMyPageScreen()
    }

    /**
     * Mirrors loginManager.loggedInState and is written only when the emitted value differs.
     */
    private var isLoggedIn: Boolean = false

    /**
     * Kept so onActive can cancel the previous ticker; without that, each reactivation would add
     * another parallel loop.
     */
    private var liveSpotsJob: Job? = null

    var layoutManagerState: Parcelable? = null

    private val playerStateTransit: PlayerStateTransit by inject()
    protected val tracker: DRTracker by inject()
    protected val applicationContext: Context by inject()
    private val loginManager: LoginManager by inject()

    /**
     * The negative action retries loading with a 500 ms delay before the result is shown. The
     * positive action asks for the my-page screen.
     */
    val fullScreenErrorViewModel: DRFullScreenErrorViewModel =
        DRFullScreenErrorViewModel(
            posAction = {
                commandHandler?.requestMyPageScreen()
            },
            negAction = {
                loadFeed(loadingDelay = 500L)
            }
        )

    /**
     * Read by updateLiveSpots and updateProgressInFeedList; while it is empty, both do nothing.
     */
    var feedSectionList: List<ItemViewModel> = emptyList()

    /**
     * loadFeed treats a non-empty list as already loaded and skips fetching.
     */
    abstract var feedSectionItemList: List<BrowseSectionItem>

    init {
        launch {
            playerStateTransit.playerState.collect {
                // Each emission becomes a one-entry map. For example, id "e1" with progress 40
                // sets progress 40 on every episode item whose id is "e1".
                updateProgressInFeedList(mapOf(it.id to it.progress))
            }
        }

        launch {
            loginManager.loggedInState.collect { loggedIn: Boolean ->
                if (isLoggedIn != loggedIn) {
                    isLoggedIn = loggedIn
                }
            }
        }
    }

    private suspend fun updateLiveSpots() {
        // This check returns at once, without the delay.
        if (state != ViewModel.State.ACTIVE) return

        val currentDate = Date()
        // Only hero and music sections are scanned for live spots. Hero items are narrowed to
        // FeedItemViewModel, while the music itemList is used as is.
        val liveSections = feedSectionList.filter { it is HeroSectionViewModel || it is MusicSectionViewModel }
        for (section in liveSections) {
            if (section is HeroSectionViewModel) {
                for (feedItem in section.items.filterIsInstance<FeedItemViewModel>()) {
                    if (feedItem.item.type == BrowseItemType.LIVE_SPOT) {
                        feedItem.updateLiveProgress(currentDate)
                    }
                }
                // Skips the music check for hero sections.
                continue
            }
            if (section is MusicSectionViewModel) {
                for (feedItem in section.itemList) {
                    if (feedItem.item.type == BrowseItemType.LIVE_SPOT) {
                        feedItem.updateLiveProgress(currentDate)
                    }
                }
            }
        }
        // Waits a second after each pass. The loop in onActive repeats it while the screen is
        // ACTIVE.
        delay(1000)
    }

    override fun onActive() {
        super.onActive()
        loadFeed()

        liveSpotsJob?.cancel()
        liveSpotsJob = launch {
            // The loop ends once state leaves ACTIVE, after at most one more pass.
            while (state == ViewModel.State.ACTIVE) {
                updateLiveSpots()
            }
        }
    }

    private fun loadFeed(loadingDelay: Long = 0L) {
        // Hides any earlier error before a retry.
        fullScreenErrorViewModel.isVisible().set(false)
        // Every exit path of the coroutine below removes this "onActive" spinner.
        addSpinnerFor("onActive")
        launch {
            if (feedSectionItemList.isNotEmpty()) {
                removeSpinnerFor("onActive")
                return@launch
            }

            val feedSectionItems = fetchFeedData(
                loginManager.getBearerToken() ?: ""
            )

            // An empty result counts as a failure, so the error view is shown and nothing is
            // stored.
            if (feedSectionItems.isEmpty()) {
                delay(loadingDelay)
                fullScreenErrorViewModel.isVisible().set(true)
                removeSpinnerFor("onActive")
                return@launch
            }

            feedSectionItemList = mapFeedSectionItemList(feedSectionItems)

            // The delay is 0 by default and 500 ms on retry, which postpones the notify and the
            // spinner removal.
            delay(loadingDelay)
            notifyPropertyChanged(BR.feedSectionList)
            removeSpinnerFor("onActive")
        }
    }

    /**
     * Copies the section with a new item list and position, and sets the third constructor
     * argument to -1.
     */
    protected fun createBrowseSectionFrom(
        browseSectionItem: BrowseSectionItem,
        position: Int,
        browseItemList: List<BrowseItem>
    ): BrowseSectionItem =
        BrowseSectionItem(
            browseSectionItem.id,
            browseSectionItem.browseSectionType,
            -1,
            browseSectionItem.title,
            browseSectionItem.totalSize,
            browseSectionItem.subTitle,
            browseSectionItem.imageAssets,
            browseItemList,
            position
        )

    private fun updateProgressInFeedList(progressMap: Map<String, Int>) {
        val allItems = feedSectionList.flatMap { section ->
            when (section) {
                is MusicSectionViewModel -> section.itemList
                is BrowseSectionViewModel -> section.items
                is HeroSectionViewModel -> section.items
                else -> emptyList()
            }
        }
        // Only episode items are updated, and only those whose id is a key in progressMap.
        allItems
            .filter { (it as BrowseItemViewModel?)?.item?.type == BrowseItemType.EPISODE }
            .forEach {
                val model = it as BrowseItemViewModel
                progressMap[model.item.id]?.let { progress ->
                    model.progress.set(progress)
                }
            }
    }

    /**
     * Returning an empty list makes loadFeed show the full-screen error.
     */
    abstract suspend fun fetchFeedData(bearerToken: String): List<BrowseSectionItem>

    /**
     * Its result is stored in feedSectionItemList before the binding is notified.
     */
    abstract fun mapFeedSectionItemList(feedSectionItems: List<BrowseSectionItem>): List<BrowseSectionItem>
}
