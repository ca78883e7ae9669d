/*
 * Pages the episodes of one group within a series. The first page comes from one of two places:
 * the preloaded episode ids, fetched by id together with the known total and next link, or a group
 * query sized by the requested load size. Later pages follow next links through the base class.
 * The total from the first page is passed to onTotalSize.
 */
package dk.dr.radio.core.paging

import androidx.paging.PagingSource
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toPagingListModel
import kotlinx.coroutines.flow.first

class GroupEpisodePagingSource(
    private val seriesId: String,
    private val groupId: String,
    private val sort: String,
    private val onlyNotPlayed: Boolean,

    private val totalSize: Int,

    private val initialItems: List<String>,
    private val initialNext: String?,
    private val onTotalSize: (Int) -> Unit,

    private val remoteDataSource: EpisodesRepository,

    urlRepository: UrlRepository
) : NextUrlPagingSource<EpisodeModel>(urlRepository) {

    override suspend fun onInitialLoad(params: LoadParams<String>): LoadResult<String, EpisodeModel> {
        // When initialItems is non-empty, sort, onlyNotPlayed and params.loadSize go unused, and
        // only the first value emitted by getByIds is taken.
        val collection =
            if (initialItems.isNotEmpty())
                PagingListModel(
                    remoteDataSource.getByIds(*initialItems.toTypedArray()).first(),
                    totalSize,
                    initialNext
                )
            else
                remoteDataSource.getEpisodesFromGroup(
                    seriesId,
                    groupId,
                    sort,
                    onlyNotPlayed,
                    params.loadSize
                )
        onTotalSize(collection.totalSize)
        // prevKey is null because paging only moves forward from the first page.
        return LoadResult.Page(
            data = collection.items,
            prevKey = null,
            nextKey = collection.next
        )
    }

    /**
     * Keeps only EpisodeModel items from a next-link response. After filtering, the unchecked cast
     * matches the element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: CollectionModel<SpotModel>): PagingListModel<EpisodeModel> =
        (result
            .copy(items = result.items.filterIsInstance<EpisodeModel>()) as CollectionModel<EpisodeModel>)
            .toPagingListModel()
}
