/*
 * Loads a category's series page by page from CategoryPageRepository and exposes them as bindable
 * item view models that carry favourite state. Construction starts a collector of favourite ids
 * and the first fetch at offset 0. Each later fetch appends its page to seriesItemList and
 * rebuilds items from the whole list. Error and loaded flags, plus a spinner keyed "category",
 * report progress. Clicks and back navigation go to the attached Commands handler, if any.
 */
package dk.dr.radio.ui.search.category.ordered

import dk.dr.radio.BR
import androidx.databinding.ObservableField

import dk.dr.radio.R
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel
import dk.dr.radio.core.ui.favourites.FavouritesViewModel
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.repository.category.CategoryPageRepository
import dk.dr.radio.repository.series.SimpleSeriesItem

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class CategoryOrderedItemsViewModel(
    val categoryTitle: String,
    private val categoryId: String?
) : FavouritesViewModel<CategoryOrderedItemsViewModel.Commands>() {

    interface Commands : FavouritesViewModel.FavCommands {
        fun navigateBack()
        fun requestSeriesScreen(seriesLink: String)
    }

    private val categoryPageRepository: CategoryPageRepository by inject()

    /**
     * Holds every page fetched so far, and its size is the offset for the next page.
     */
    private var seriesItemList = listOf<SimpleSeriesItem>()
    /**
     * Set from the first successful response only, because later responses never overwrite it.
     */
    var totalSize: Int? = null
    val itemsAdapter = SimpleOrderedItemsViewAdapter()

    internal var currentFavouriteList = setOf<String>()

    // Second argument is the data-binding property id
    var items by bind(emptyList<ItemViewModel>(), 35)
    var isDataLoaded by bind(false, BR.dataLoaded)

    val drFullScreenErrorViewModel: DRFullScreenErrorViewModel =
        DRFullScreenErrorViewModel(
            R.string.error_inline_title,
            R.string.error_inline_body,
            R.string.error_button_try_again_btn,
            R.string.empty,
            posAction = {
                // Retry continues after the items already loaded, with the same delay as the first load.
                fetchMoreItems(seriesItemList.size, FETCH_RETRY_DELAY_MILLIS)
            },
        )

    var viewModelLoadError by bind(false, 87)

    init {
        launch {
            // Each emission replaces the favourite set and refreshes the markers on the current
            // items without fetching the category again.
            categoryPageRepository.flowOfFavId().collect {
                currentFavouriteList = it
                updateItemsWithFavourites()
            }
        }

        fetchMoreItems(0, FETCH_RETRY_DELAY_MILLIS)
    }

    /**
     * Only SimpleSeriesItemViewModel entries are updated, and other item types keep their state.
     */
    internal fun updateItemsWithFavourites() {
        items.forEach {
            if (it is SimpleSeriesItemViewModel) {
                it.favoriteState.set(
                    FavoriteState(
                        it.item.id in currentFavouriteList,
                        false
                    )
                )
            }
        }
    }

    fun fetchMoreItems(offset: Int, delay: Long = 0L) {
        launch {
            // Stops once the offset reaches the known total, so with a total of 45 an offset of 45
            // or more fetches nothing.
            totalSize?.let { if (it <= offset) return@launch }
            if (categoryId.isNullOrEmpty()) return@launch
            addSpinnerFor("category")
            val response = categoryPageRepository.getCategoryItems(categoryId, offset)
            // A null response only hides the spinner and leaves the error flag unchanged.
            if (response == null) {
                removeSpinnerFor("category")
                return@launch
            }
            if (totalSize == null)
                totalSize = response.first

            // A non-empty page is appended, so 20 items fetched at offset 0 make the next offset
            // 20. An empty or missing page shows the error view instead.
            response.second?.takeIf { it.isNotEmpty() }?.also {
                seriesItemList = seriesItemList + it
            } ?: run {
                delay(delay)
                viewModelLoadError = true
                removeSpinnerFor("category")
                return@launch
            }
            if (seriesItemList.isEmpty()) {
                delay(delay)
                viewModelLoadError = true
                removeSpinnerFor("category")
                return@launch
            }
            // Rebuilds view models for the whole accumulated list, not just the new page, so items
            // mirrors seriesItemList.
            val newItems = seriesItemList.map { item ->
                SimpleSeriesItemViewModel(
                    item,
                    clickAction,
                    accessibilityManager.isAccessibilityEnabled(),
                    stringRes,
                    ObservableField(
                        FavoriteState(
                            item.id in currentFavouriteList,
                            false
                        )
                    ),
                    favoriteAction
                )
            }
            // Waits before publishing, so results appear no sooner than this delay after the
            // response arrives.
            delay(delay)
            items = newItems
            isDataLoaded = true
            viewModelLoadError = false
            removeSpinnerFor("category")
        }
    }


    /**
     * Does nothing when no command handler is attached.
     */
    private val clickAction: (String) -> Unit = { seriesLink ->
        commandHandler?.requestSeriesScreen(seriesLink)
    }


    companion object {
        private const val FETCH_RETRY_DELAY_MILLIS = 500L
    }

    fun onNavigateBack() = commandHandler?.navigateBack()

}
