/*
 * Base paging source whose keys are next-page URLs. A null key runs the subclass's onInitialLoad.
 * Any other key is fetched through urlRepository and converted by onResult. The ids of loaded
 * items are recorded so later pages drop repeats, and the number of distinct ids goes to the
 * optional callback. Any exception is logged and returned as an error result.
 */
package dk.dr.radio.core.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SpotModel
import timber.log.Timber

abstract class NextUrlPagingSource<T : SpotModel>(
    private val urlRepository: UrlRepository,
    private val onLoadedItemsChanged: ((Int) -> Unit)? = null
) : PagingSource<String, T>() {
    /**
     * This set is never cleared, so it spans every page this instance loads.
     */
    private val ids = mutableSetOf<String>()

    /**
     * Returning null makes a refresh restart at the initial load instead of near the current
     * position.
     */
    final override fun getRefreshKey(state: PagingState<String, T>): String? = null

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, T> {
        return try {
            if (params.key != null) {
                @Suppress("UNCHECKED_CAST")
                onResult(urlRepository.searchUrl(params.key!!) as CollectionModel<SpotModel>).let {
                    // Items with a null id always pass this filter. Two items sharing a new id in
                    // the same page also both pass, since ids is updated only afterwards.
                    val items = it.items.filter { item -> item.id !in ids }
                    ids.addAll(items.mapNotNull { item -> item.id })
                    onLoadedItemsChanged?.invoke(ids.size)
                    LoadResult.Page(
                        data = items,
                        prevKey = null,
                        nextKey = it.next
                    )
                }
            } else
                onInitialLoad(params).let { result ->
                    if (result is LoadResult.Page) {
                        if (result.data != null) {
                            // Initial items are recorded but not filtered.
                            ids.addAll(result.data.mapNotNull { it.id }.distinct())
                            onLoadedItemsChanged?.invoke(ids.size)
                        }
                    }
                    result
                }
        } catch (e: Exception) {
            Timber.e(e)
            LoadResult.Error(e)
        }
    }

    abstract suspend fun onInitialLoad(params: LoadParams<String>): LoadResult<String, T>
    abstract fun onResult(result: CollectionModel<SpotModel>): PagingListModel<T>
}
