package dk.dr.radio.ui.search

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.ui.page.model.ListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transform a [PagingData] into [PagingData] of [ListItem].
 *
 * Each upstream [PagingData] is filtered, mapped for the given row and emitted to the downstream [FlowCollector].
 */
internal class EpisodeListPagingDataFlow(
	private val upstream: Flow<PagingData<Any>>,
	private val viewModel: SearchExploreViewModel,
	private val row: CollectionModel<*>,
	private val rowIndex: Int,
) : Flow<PagingData<ListItem>> {

	override suspend fun collect(collector: FlowCollector<PagingData<ListItem>>) {
		// Each upstream PagingData is a new generation, so it is filtered and mapped anew and
		// re-emitted. Filtering runs before mapping, so the mapper never sees rejected items.
		upstream.collect { upstreamPagingData ->
			val listItemPagingData = upstreamPagingData
				.filter(
					episodeListFilter(),
				).map(
					episodeListMapper(viewModel, row, rowIndex),
				)
			collector.emit(listItemPagingData)
		}
	}
}
