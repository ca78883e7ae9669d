/*
 * Pages spots from ids supplied up front and passes an optional loaded-items callback to the base
 * class. The first page resolves the given ids through the media repository, or is empty when
 * there are none, and pairs them with the given next key.
 */
package dk.dr.radio.core.paging

import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.UrlRepository
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.PagingListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toPagingListModel
import kotlinx.coroutines.flow.first

class SpotsPagingSource(
    private val initialItems: List<String>,
    private val initialNext: String?,
    private val mediaRepository: MediaRepository,
    urlRepository: UrlRepository,
    onLoadedItemsChanged: ((Int?) -> Unit)?,
) : NextUrlPagingSource<SpotModel>(urlRepository, onLoadedItemsChanged) {

    override suspend fun onInitialLoad(params: LoadParams<String>): LoadResult<String, SpotModel> {
        val spotsPagingListModel =
            if (initialItems.isNotEmpty()) {
                mediaRepository.getByIds(*initialItems.toTypedArray()).first()
            } else {
                // With no ids the page is empty but still carries initialNext, so loading can
                // continue from that key when it is not null.
                emptyList()
            }.let {
                PagingListModel(
                    items = it,
                    next = initialNext
                )
            }


        return LoadResult.Page(spotsPagingListModel.items, null, spotsPagingListModel.next)
    }

    override fun onResult(result: CollectionModel<SpotModel>): PagingListModel<SpotModel> {
        return result.copy(items = result.items.filterIsInstance<SpotModel>())
            .toPagingListModel()
    }
}
