/*
 * Loads a channel's series list page by page from the search repository and exposes it as
 * favourite-aware rows through data-bound properties. Fetching starts in init and keeps a running
 * list of every series fetched so far, so each new page rebuilds the whole row list instead of
 * appending to it. A separate coroutine collects favourite IDs and rewrites each existing row's
 * favourite state in place. Empty or missing responses set a failure flag, and the full-screen
 * error's retry button restarts loading after 500 ms.
 */
package dk.dr.radio.ui.search.channel

import dk.dr.radio.BR
import android.graphics.Color
import androidx.databinding.ObservableField
import dk.dr.radio.R
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel
import dk.dr.radio.core.ui.favourites.FavouritesViewModel
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.core.util.parseToDate
import dk.dr.radio.repository.category.CategoryPageRepository
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.search.SearchRepository
import dk.dr.radio.repository.series.SimpleSeriesItem
import dk.dr.radio.ui.search.category.ordered.SimpleOrderedItemsViewAdapter
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber

class ChannelViewModel(val channelId: String) :
	FavouritesViewModel<ChannelViewModel.Commands>() {


	val itemsAdapter = SimpleOrderedItemsViewAdapter()
	private val searchRepository: SearchRepository by inject()
	private val categoryPageRepository: CategoryPageRepository by inject()
	private var currentFavouriteList: Set<String> = setOf() //Contains IDs of favourite items

	// Numbers passed to bind are the data binding field ids to notify
	var viewModelDidFailOnDataFetch by bind(false, BR.viewModelDidFailOnDataFetch)
	/**
	 * Taken from the first response only; while null there is no upper bound on paging.
	 */
	var totalSize: Int? = null

	var item: ChannelItem? by bind(null, intArrayOf(BR.channelLogo, BR.bgColor))
	var isDataLoaded by bind(false, BR.dataLoaded)
	var items: List<ItemViewModel> by bind(emptyList(), 35)

	val fullScreenErrorViewModel = DRFullScreenErrorViewModel(
		message = R.string.error_inline_body,
		btnTextPositive = R.string.error_button_try_again_btn,
		btnTextNegative = R.string.empty,
		posAction = { fetchItemsStart(500) },
	)

	/**
	 * Accumulates every page fetched so far, and its size is the next offset to request.
	 */
	private var seriesItemList: List<SimpleSeriesItem> = emptyList()

	init {
		fetchItemsStart()
	}

	private fun fetchItemsStart(postDelay: Long = 0) {
		Timber.d("fetchAllData")
		viewModelDidFailOnDataFetch = false
		addSpinnerFor("channel")
		// Resuming at the current size means a retry after 20 loaded series requests from index 20
		// instead of starting over.
		fetchMoreItems(postDelay, seriesItemList.size)
		// Rows built later read currentFavouriteList when they are created, so this collector only
		// has to update rows that already exist.
		launch {
			categoryPageRepository.flowOfFavId().collect {
				currentFavouriteList = it
				updateItemsWithFavourites()
			}
		}
	}

	private fun updateItemsWithFavourites() {
		items.forEach {
			if (it is SimpleSeriesItemViewModel) {
				it.favoriteState.set(
					FavoriteState(
						isFavorite = currentFavouriteList.contains(it.item.id),
						isChanged = false,
					)
				)
			}
		}
	}

	fun fetchMoreItems(postDelay: Long = 0, offset: Int) {
		Timber.d("fetchMoreItems $offset $totalSize")
		viewModelDidFailOnDataFetch = false
		// While totalSize is null the bound is Int.MAX_VALUE, so the first request always goes
		// out. Once the total is known, for example 42 with offset 42, no request is made and no
		// spinner is added.
		if (offset < totalSize?:Int.MAX_VALUE) {
			addSpinnerFor("channel")
			launch {
				Timber.d("fetchMoreItems fetching with offset $offset items before is: ${items.size}")
				searchRepository.getChannelItems(channelId = channelId, startIndex = offset)
					?.let { (size, result) ->
						if (totalSize == null) {
							totalSize = size
						}
						// An empty page counts as a failure even when earlier pages loaded, and
						// the current rows stay as they are.
						if (result.isEmpty()) {
							viewModelDidFailOnDataFetch = true
							removeSpinnerFor("channel")
							return@launch
						}
						// Joins the old series with the new page, for example 20 + 20 = 40, so the
						// rows rebuilt below cover the whole list.
						val resultItemViewModels =
							seriesItemList + result.map {
								SimpleSeriesItem(
									id = it.id,
									learnId = it.learnId,
									title = it.title,
									channelId = it.channel?.slug.orEmpty(),
									episodeCount = it.numberOfEpisodes?:0,
									imageAssets = it.imageAssets,
									latestAddedEpisodeTime = it.latestEpisodeStartTime.parseToDate,
								)
							}

						seriesItemList = resultItemViewModels

						if (seriesItemList.isEmpty()) {
							delay(postDelay)
							viewModelDidFailOnDataFetch = true
							removeSpinnerFor("channel")
							return@launch
						}

						// Every row is recreated, and each takes its favourite flag from the
						// latest known IDs.
						val itemViewModels = seriesItemList.map {
							SimpleSeriesItemViewModel(
								item = it,
								requestAction = clickAction,
								isAccessibilityEnabled = accessibilityManager.isAccessibilityEnabled(),
								stringRes = stringRes,
								favoriteState = ObservableField(
									FavoriteState(
										isFavorite = currentFavouriteList.contains(it.id),
										isChanged = false,
									)
								),
								favoriteAction = favoriteAction
							)
						}

						// The delay runs after the fetch and before publishing, so the retry's 500
						// ms wait postpones the moment the rows appear.
						delay(postDelay)
						items = itemViewModels
						isDataLoaded = true
						removeSpinnerFor("channel")

					} ?: run {
						// No response is handled like an empty result
						viewModelDidFailOnDataFetch = true
						removeSpinnerFor("channel")
					}
			}
		}
	}

	private val clickAction: (String) -> Unit = { seriesLink: String ->
		commandHandler?.requestSeriesScreen(seriesLink = seriesLink)
	}

	fun onNavigateBack() {
		commandHandler?.navigateBack()
	}

	fun getChannelLogo(): Int? {
		return item?.logoResId
	}

	val bgColor: Int
		get() {
			// A missing or empty colour gives a transparent background. A non-empty value must be
			// in a format that Color.parseColor accepts, such as #RRGGBB, or parsing throws.
			val colorString: String = item?.bgColor ?: ""
			if (colorString.isNotEmpty()) {
				return Color.parseColor(colorString)
			}
			return Color.TRANSPARENT
		}


	/**
	 * Calls go through commandHandler, so they are skipped while no handler is set.
	 */
	interface Commands : FavCommands {
		fun navigateBack()
		fun requestSeriesScreen(seriesLink: String)
	}


}
