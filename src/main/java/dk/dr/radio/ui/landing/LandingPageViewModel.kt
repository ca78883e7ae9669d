/*
 * Turns an array of browse items into row view models for a landing page. Each time the
 * repository's favourite-id flow emits, it rebuilds the rows with fresh favourite flags and keeps
 * each row's progress value. When the screen becomes active, it refreshes progress from the
 * repository. If fewer rows than the limit are shown, it also fetches the spot list and rebuilds
 * the rows from it. Row taps and accessibility play requests go to the command handler by item
 * type.
 */
package dk.dr.radio.ui.landing

import dk.dr.radio.BR
import android.os.Parcelable
import androidx.databinding.ObservableField
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.ui.favourites.FavouritesViewModel
import dk.dr.radio.repository.landingpage.LandingPageRepository
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * maxItemsToShow caps the rows built from any item array. The progress refresh in onActive always
 * uses the ids of browseItemList, even after the rows are rebuilt from fetched items.
 */
class LandingPageViewModel(
    private val spotId: String,
    private val maxItemsToShow: Int,
    private val browseItemList: Array<BrowseItem>
) : FavouritesViewModel<LandingPageViewModel.Commands>() {

    private val landingPageRepository: LandingPageRepository by inject()
    private val loginManager: LoginManager by inject()

    var recyclerViewState: Parcelable? = null
    val itemsAdapter = LandingPageItemViewAdapter()

    var title: String = ""

    var items: List<ItemViewModel> = listOf()

    private var isLoggedIn: Boolean = false

    private var contentItemsJob: Job? = null

    /**
     * An EPISODE with a null episodeId does nothing, and so does any type other than EPISODE,
     * SERIES and LIVE_SPOT.
     */
    private val clickAction: (BrowseItem, Int) -> Unit = { item, position ->
        Timber.d("episodeLink ${item.episodeId}")
        when (item.type) {
            BrowseItemType.EPISODE ->
                item.episodeId?.let {
                    commandHandler?.requestEpisodeScreen(
                        episodeId = it,
                        featuredItem = item
                    )
                }

            BrowseItemType.SERIES ->
                commandHandler?.requestSeriesScreen(seriesItem = item)

            BrowseItemType.LIVE_SPOT ->
                commandHandler?.requestLiveSpotOverlay(featuredItem = item)

            else -> Unit
        }
    }

    /**
     * Every type other than EPISODE, SERIES included, is started as live with the slug.
     */
    val accessibilityPlayAction: (String, BrowseItemType) -> Unit = { slug, itemType ->
        if (itemType == BrowseItemType.EPISODE) {
            commandHandler?.onProgramStartRequested(slug)
        } else {
            commandHandler?.onLiveStartRequested(slug)
        }
    }

    init {
        setContentItems(browseItemList)

        launch {
            loginManager.loggedInState.collect {
                if (isLoggedIn != it) {
                    isLoggedIn = it
                }
            }
        }
    }

    private fun setContentItems(items: Array<BrowseItem>) {
        // Cancelling the earlier collection stops the flow for an older item array from
        // overwriting rows built from a newer one.
        contentItemsJob?.cancel()
        contentItemsJob = launch {
            landingPageRepository.flowOfFavId(items)
                .collect { favIds ->
                    val previousProgress = this@LandingPageViewModel.items.filterIsInstance<LandingItemViewModel>()
                        .associate { it.item.id to it.progress.get() }
                    // Only the first maxItemsToShow items become rows. An item counts as a
                    // favourite when its id is in favIds, and a null favIds marks none.
                    this@LandingPageViewModel.items = items.toList()
                        .take(maxItemsToShow)
                        .map { item ->
                            LandingItemViewModel(
                                item = item,
                                stringRes = stringRes,
                                onItemSelected = clickAction,
                                accessibilityIsEnabled = accessibilityManager.isAccessibilityEnabled(),
                                accessibilityPlayAction = accessibilityPlayAction,
                                favoriteAction = favoriteAction,
                                favoriteState = ObservableField(
                                    FavoriteState(favIds?.firstOrNull { it == item.id } != null, false)
                                )
                            ).apply { previousProgress[item.id]?.let(progress::set) }
                        }
                    // data-binding id of the items property
                    notifyPropertyChanged(BR.items)
                }
        }
    }

    override fun onActive() {
        super.onActive()
        launch {
            val progressForItems = landingPageRepository.getProgressForItems(
                browseItemList.map { it.id }
            )
            for (model in items) {
                if (model is LandingItemViewModel) {
                    // A row with no entry in the result keeps its current progress.
                    val progressValue = progressForItems[model.item.id] ?: continue
                    if (model.progress.get() != progressValue) {
                        model.progress.set(progressValue)
                    }
                }
            }
        }
        // With maxItemsToShow 10 and 4 rows, the spot list is fetched with limit 10 and its
        // non-null items replace the rows. A null result leaves the rows as they are.
        if (maxItemsToShow > items.size) {
            launch {
                landingPageRepository.getSpotList(spotId, maxItemsToShow)?.let { items ->
                    setContentItems(items.podcastItemList.filterNotNull().toTypedArray())
                }
            }
        } else {
            Timber.d("🦠 Will not fetch extra items, because of maxItemsToShow $maxItemsToShow is size ${items.size}.")
        }
    }

    fun onNavigateBack() {
        commandHandler?.navigateBack()
    }

    /**
     * Every call goes through the nullable commandHandler, so nothing happens while no handler is
     * attached.
     */
    interface Commands : FavouritesViewModel.FavCommands {
        fun navigateBack()
        fun requestEpisodeScreen(episodeId: String, featuredItem: BrowseItem)
        fun onProgramStartRequested(slug: String)
        fun onLiveStartRequested(slug: String)
        fun requestSeriesScreen(seriesItem: BrowseItem)
        fun requestLiveSpotOverlay(featuredItem: BrowseItem)
    }
}
