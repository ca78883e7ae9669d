/*
 * Models a page row whose spot items arrive page by page as a flow of PagingData.
 */
package dk.dr.radio.ui.page.model

import androidx.paging.PagingData
import dk.dr.radio.resource.TextResource
import kotlinx.coroutines.flow.Flow

/**
 * The id is handed up to BaseSpotRow unchanged.
 */
data class PageableSpotRow(
    override val id: String?,
    val title: TextResource,
    val titleClickListener: () -> Unit,
    val reportError: () -> Unit,
    val pagingData: Flow<PagingData<SpotRowItem>>,
    val emptyStateText: TextResource?
) : BaseSpotRow(
    id = id
)
