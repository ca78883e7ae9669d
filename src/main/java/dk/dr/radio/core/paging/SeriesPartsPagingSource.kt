/*
 * Supplies paged series parts. The first page either resolves preloaded ids through the series
 * repository or fetches parts by series id. Later collection results are narrowed to series items.
 * Each page's next value becomes the string key for the following load.
 */
package dk.dr.radio.core.paging

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toPagingListModel
import kotlinx.coroutines.flow.first

class SeriesPartsPagingSource(
    private val seriesId: String,
    private val totalSize: Int,
    private val initialItems: List<String>,
    private val initialNext: String?,
    private val remoteDataSource: SeriesRepository,
    urlRepository: UrlRepository
) : NextUrlPagingSource<SeriesModel>(urlRepository) {

    override suspend fun onInitialLoad(params: LoadParams<String>): LoadResult<String, SeriesModel> {
        // When ids are given, only the first value emitted by the repository flow is used. The
        // supplied total size and next key are attached, and params.loadSize is ignored.
        val seriesPagingListModel = if (initialItems.isNotEmpty()) {
            remoteDataSource.getByIds(*initialItems.toTypedArray())
                .first()
                .let {
                    PagingListModel(
                        items = it,
                        totalSize,
                        next = initialNext
                    )
                }
        } else {
            remoteDataSource.getSeriesParts(seriesId, params.loadSize)
        }
        // A null previous key means nothing loads before this first page, and a null next key ends
        // paging.
        return LoadResult.Page(seriesPagingListModel.items, null, seriesPagingListModel.next)
    }

    override fun onResult(result: CollectionModel<SpotModel>): PagingListModel<SeriesModel> {
        // Only series items are kept, so the narrowed collection type holds
        @Suppress("UNCHECKED_CAST")
        return (result.copy(items = result.items.filterIsInstance<SeriesModel>()) as CollectionModel<SeriesModel>)
            .toPagingListModel()
    }
}
