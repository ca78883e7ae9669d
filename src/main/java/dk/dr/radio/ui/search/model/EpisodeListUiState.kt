/*
 * Holds an episode list's optional title, paged item flow and empty-state text; each field may be
 * null.
 */
package dk.dr.radio.ui.search.model

import androidx.paging.PagingData
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.page.model.ListItem
import kotlinx.coroutines.flow.Flow

data class EpisodeListUiState(
    val title: TextResource?,
    val pagingData: Flow<PagingData<ListItem>>?,
    val emptyStateText: TextResource?,
)
