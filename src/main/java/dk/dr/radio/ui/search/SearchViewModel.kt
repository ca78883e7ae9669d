/*
 * Drives the search screen. On creation it loads categories and channels from the search
 * repository into two section view models, which the bindable section list shows together, or
 * replaces with one inline error when both come back empty. Each section's reload action refetches
 * only its own data and waits before publishing. Setting the query notifies the binding and asks
 * the repository for results, while fetchMoreItems pages the current result type by offset.
 */
package dk.dr.radio.ui.search

import androidx.databinding.Bindable
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.search.SearchRepository
import dk.dr.radio.ui.error.InlineErrorViewModel
import dk.dr.radio.ui.feedscreen.podcast.CategoriesSectionViewModel
import dk.dr.radio.ui.search.searchresult.ResultViewModel
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

/**
 * View model for the search screen
 */
class SearchViewModel() : ResultViewModel<SearchViewModel.Commands>() {

    private val searchRepository: SearchRepository by inject()
    private val tracker: DRTracker by inject()

    val searchOverviewAdapter = SearchOverviewAdapter()

    var categoriesSectionViewModel: CategoriesSectionViewModel? = null
    var channelsSectionViewModel: ChannelsSectionViewModel? = null

    /**
     * Notifies only when entering the error state; leaving it relies on the success path in
     * fetchCategoriesAndChannels, which notifies after building the sections.
     */
    private var hasSearchError: Boolean = false
        set(value) {
            field = value
            if (value) {
                notifyPropertyChanged(BR.sectionItems)
            }
        }

    /**
     * While the error flag is set, both sections are replaced by one inline error whose retry
     * refetches everything after 500 ms. Otherwise only the non-null sections are listed, so the
     * list is empty before the first load finishes.
     */
    @Bindable
    fun getSectionItems(): List<ItemViewModel> = listOfNotNull(categoriesSectionViewModel, channelsSectionViewModel).let {
        if (hasSearchError) listOf(
            InlineErrorViewModel(
                bodyRes = R.string.error_search_category_inline_body,
                primaryAction = { fetchCategoriesAndChannels(delay = 500) },
                secondaryAction = {},
            )
        ) else it
    }

    private fun fetchCategoriesAndChannels(delay: Long = 0) {
        launch {
            addSpinnerFor("init")
            val categories = searchRepository.getCategories()
            val channels = searchRepository.getChannels()
            // The error appears only when both sources are empty; if just one is empty, both
            // sections are still built.
            if (categories.podcastItemList.isNullOrEmpty() && channels.isNullOrEmpty()) {
                delay(delay)
                hasSearchError = true
            } else {
                hasSearchError = false
                categoriesSectionViewModel = CategoriesSectionViewModel(
                    item = categories,
                    accessibilityEnabled = accessibilityManager.isAccessibilityEnabled(),
                    stringRes = stringRes,
                    requestItem = { category, _ ->
                        tracker.trackEvent(EventType.CLICK_SERP_CATEGORY, hashMapOf("category" to category.title))
                        commandHandler?.requestCategoriesScreen(
                            categoryId = category.id,
                            categoryName = category.title
                        )
                    },
                    reloadAction = { updateCategoriesList(500) },
                )

                channelsSectionViewModel = ChannelsSectionViewModel(
                    channelItemList = channels.orEmpty().map {
                        ChannelItemViewModel(channelItem = it, requestAction = channelClickAction)
                    },
                    reloadAction = { updateChannelsList(500) },
                )

                delay(delay)
                notifyPropertyChanged(BR.sectionItems)
            }
            removeSpinnerFor("init")
        }
    }

    private fun updateCategoriesList(dataDelay: Long) {
        launch {
            categoriesSectionViewModel?.isLoading?.set(true)
            val categories = searchRepository.getCategories()
            // Items are replaced only when the fetch returned something and its size differs from
            // the current section. For example, 12 shown and 12 fetched leaves the list as is.
            // Either way the loading flag is cleared after the delay.
            if (categories.podcastItemList.isNullOrEmpty().not() && categoriesSectionViewModel?.items?.size != categories.podcastItemList!!.size) {
                delay(dataDelay)
                categoriesSectionViewModel?.apply {
                    setItems(categories.podcastItemList)
                    isLoading.set(false)
                }
            } else {
                delay(dataDelay)
                categoriesSectionViewModel?.isLoading?.set(false)
            }
        }
    }

    private fun updateChannelsList(dataDelay: Long) {
        launch {
            channelsSectionViewModel?.isLoading?.set(true)
            val channels = searchRepository.getChannels()
            if (channels.isNullOrEmpty().not() && channelsSectionViewModel?.channelItemList?.size != channels!!.size) {
                // Unlike categories, channels refresh by building a new section view model and
                // republishing the section list, not by updating in place.
                channelsSectionViewModel = ChannelsSectionViewModel(
                    channelItemList = channels.map {
                        ChannelItemViewModel(channelItem = it, requestAction = channelClickAction)
                    },
                    reloadAction = { updateChannelsList(500) },
                )
                delay(dataDelay)
                notifyPropertyChanged(BR.sectionItems)
            } else {
                delay(dataDelay)
                channelsSectionViewModel?.isLoading?.set(false)
            }
        }
    }

    /**
     * The initializer takes the repository's stored query without running the setter, so
     * construction starts no search; later assignments notify the binding and query.
     */
    override var currentSearchQuery: String = searchRepository.currentSearchQuery
        @Bindable get
        set(value) {
            field = value
            notifyPropertyChanged(BR.currentSearchQuery)
            searchQuery(query = value)
        }

    private fun searchQuery(query: String) {
        launch { searchRepository.queryResultFor(query = query) }
    }

    fun fetchMoreItems(offset: Int) {
        launch {
            // Position 0 pages series and position 1 pages episodes. An offset at or past the
            // known total stops paging: with 40 series, offset 40 returns early. The busy flag
            // then prevents overlapping requests.
            if (typeAsPosition == 0 && totalSeriesCount <= offset) return@launch
            if (typeAsPosition == 1 && totalEpisodesCount <= offset) return@launch
            if (isFetchingMoreItems) return@launch
            Timber.d("🦠 Requesting more items $offset")
            isFetchingMoreItems = true
            searchRepository.fetchMoreItems(typeAsPosition, offset)
        }
    }

    /**
     * Used by the channel items built in both the initial load and channel reloads.
     */
    private val channelClickAction: (ChannelItem) -> Unit = {
        tracker.trackEvent(EventType.CLICK_SERP_CHANNEL, hashMapOf("channel" to it.id))
        commandHandler?.requestChannelScreen(channel = it)
    }

    /**
     * Must come after channelClickAction, which the initial fetch captures when building channel
     * items. A restored non-empty query sets the motion layout state to 1f.
     */
    init {
        fetchCategoriesAndChannels()
        if (currentSearchQuery.isNotEmpty()) {
            motionLayoutState = 1f
        }
    }

    fun onBackToSearchRootRequested() {
        commandHandler?.requestBackToSearchRoot()
    }

    interface Commands : ResultViewModel.Commands {
        fun requestCategoriesScreen(categoryId: String?, categoryName: String)
        fun requestChannelScreen(channel: ChannelItem)
        fun requestBackToSearchRoot()
    }
}
