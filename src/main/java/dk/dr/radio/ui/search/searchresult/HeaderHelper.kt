/*
 * Builds the visible and spoken header texts for a search result section from a header string
 * resource, a result count and a list type. Both methods are stateless static helpers that only
 * read string resources from the given Context.
 */
package dk.dr.radio.ui.search.searchresult

import android.content.Context

import androidx.annotation.StringRes

import dk.dr.radio.R

class HeaderHelper {
    companion object {
        @JvmStatic fun getHeaderText(context: Context, @StringRes headerRes: Int, count: Int): String {
            // A count above one replaces the header with the count-formatted result label, so 3
            // gives that label filled with 3. A count of 1, 0 or less shows headerRes itself.
            return if (count > 1) {
                context.getString(R.string.search_item_header_result_label, count)
            } else {
                context.getString(headerRes)
            }
        }

        @JvmStatic
        fun getHeaderAccessiblityText(context: Context, @StringRes headerRes: Int, count: Int, type: Int): String {
            // Type 0 is the series result list, type 1 the episode result list
            val typeString = when(type) {
                0 -> context.getString(R.string.search_series_tab_label)
                1 -> context.getString(R.string.search_episode_tab_label)
                else -> ""
            }
            // The count is checked before headerRes, so headerRes is consulted only for counts of
            // zero or less, and an unmatched header resource yields an empty string. For types
            // other than 0 and 1, typeString is empty, so the spoken text carries no list name.
            return when {
                count > 1 -> context.getString(R.string.accessibility_search_item_header_result,count, typeString)
                count == 1 -> context.getString(R.string.accessibility_search_item_header_single_result, typeString)
                headerRes == R.string.search_item_header_empty_result_label -> context.getString(R.string.accessibility_search_item_header_empty_result_label,typeString)
                headerRes == R.string.search_item_header_latest_label -> context.getString(R.string.accessibility_search_item_header_latest,typeString)
                else -> return ""
            }
        }
    }
}
