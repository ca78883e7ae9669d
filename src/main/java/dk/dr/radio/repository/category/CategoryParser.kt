/*
 * Converts an API series search result into SimpleSeriesItem rows, filling defaults for missing
 * fields.
 */
package dk.dr.radio.repository.category

import dk.dr.radio.api.model.SearchResultSeries
import dk.dr.radio.repository.series.SimpleSeriesItem

import java.util.Locale

class CategoryParser {
    fun parse(searchResult: SearchResultSeries): List<SimpleSeriesItem> {
        // A missing channel title becomes "" and a missing episode count 0. The sort letter is
        // upper-cased in the default locale, one flag is always false and one field is always
        // null.
        return searchResult.items.map { seriesItem ->
            SimpleSeriesItem(
                seriesItem.id,
                seriesItem.learnId,
                seriesItem.title,
                seriesItem.channel?.title ?: "",
                seriesItem.numberOfEpisodes ?: 0,
                false,
                seriesItem.imageAssets,
                null,
                seriesItem.sortLetter.uppercase(Locale.getDefault())
            )
        }
    }
}
