/*
 * Pages search results within one series. The first page comes directly from a series-scoped
 * search capped at the requested load size, and later collection results keep only episode
 * entries.
 */
package dk.dr.radio.core.paging

import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toPagingListModel

class SeriesSearchPagingSource(
    private val seriesId: String,
    private val query: String,
    private val remoteDataSource: SearchRepository,
    urlRepository: UrlRepository
) : NextUrlPagingSource<EpisodeModel>(urlRepository) {

    override suspend fun onInitialLoad(params: LoadParams<String>): LoadResult<String, EpisodeModel> {
        val seriesPagingListModel =
            remoteDataSource.searchInSeries(seriesId, query, params.loadSize)

        // The null previous key marks this as the start. The search result's next key drives
        // further loads, and a null one stops them.
        return LoadResult.Page(seriesPagingListModel.items, null, seriesPagingListModel.next)
    }

    override fun onResult(result: CollectionModel<SpotModel>): PagingListModel<EpisodeModel> {
        // Only episode items are kept, so the narrowed collection type holds
        @Suppress("UNCHECKED_CAST")
        return (result.copy(items = result.items.filterIsInstance<EpisodeModel>()) as CollectionModel<EpisodeModel>)
            .toPagingListModel()
    }
}
