/*
 * Holds one series hit from a search result as an immutable data class. Every field except
 * categories and imageAssets must be passed, and those two default to empty lists.
 */
package dk.dr.radio.api.model

data class SearchSeriesItem(
        val id: String,
        val learnId: String,
        val type: ItemType,
        val slug: String,
        val title: String,
        val description: String,
        val presentationUrl: String,
        val podcastUrl: String?,
        val productionNumber: String?,
        val presentationType: String,
        val groupingType: String,
        val numberOfEpisodes: Int?,
        val numberOfSeasons: Int?,
        val channel: Channel?,
        val sortLetter: String,
        val latestEpisodeStartTime: String,

        val categories: List<String> = emptyList(),
        val imageAssets: List<ImageAsset> = emptyList()
)
