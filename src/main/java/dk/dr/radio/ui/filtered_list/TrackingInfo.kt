package dk.dr.radio.ui.filtered_list

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a search landing row was opened from, so its entries can be tracked with the row's tab,
 * query, split test and position.
 */
@Parcelize
data class TrackingInfo(
    val tab: String,
    val query: String?,
    val splitTestId: String?,
    val rowIndex: Int,
    val totalSearchResultCount: Int,
) : Parcelable
