/*
 * Emits the library shelves to the collector. When hasUserLoggedinJustNow is true, it emits a
 * single fixed list of five browse entries: history, favorites, queue, bookmarks and downloads,
 * each titled from a string resource. Otherwise it combines the played-episode and
 * downloaded-episode flows into one list that updates as either source changes.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import dk.dr.radio.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun BrowseTree.emitLibraryLists(
    collector: FlowCollector<List<MediaItem>>,
    hasUserLoggedinJustNow: Boolean
) {
    val shelves: Flow<List<MediaItem>> = if (hasUserLoggedinJustNow) {
        // Get history.
        val historyFriendlyName = context.getText(R.string.auto_title_history)
        //favoritter
        val favoritesFriendlyName = context.getText(R.string.auto_title_favorites)
        // Get queue
        val queueFriendlyName = context.getText(R.string.auto_title_queue)
        //Bogmærker
        val bookMarkFriendlyName = context.getText(R.string.auto_title_bookmarks)
        val downloadFriendlyName = context.getText(R.string.auto_title_downloads)

        // flowOf emits this list once and then completes. The queue entry is the only one given
        // modifier 13; the other four use 27.
        flowOf(
            listOf(
                createBrowseItem(
                    id = "__ALL_PLAYED_EPISODES__",
                    title = historyFriendlyName,
                    modifier = 27
                ),
                createBrowseItem(
                    id = "__FAVORITE_SERIES__",
                    title = favoritesFriendlyName,
                    modifier = 27
                ),
                createBrowseItem(
                    id = "__QUEUE__",
                    title = queueFriendlyName,
                    modifier = 13
                ),
                createBrowseItem(
                    id = "__BOOKMARKED_EPISODES__",
                    title = bookMarkFriendlyName,
                    modifier = 27
                ),
                createBrowseItem(
                    id = "urn:dr:radio:placeholder:downloads",
                    title = downloadFriendlyName,
                    modifier = 27
                )
            )

        )

    } else {
        // Both getters are called with 3. Output waits until both have emitted. Each result lists
        // the history items first, followed by the download items.
        combine(
            getPlayedEpisodes(
                3,
                context.getText(R.string.auto_title_history)
            ),
            getDownloadedEpisodes(
                3,
                context.getText(R.string.auto_title_downloads)
            )
        ) { flowValues ->
            flowValues.toList().flatten()
        }
    }

    // Suspends until shelves completes. In the combined branch that lasts as long as both source
    // flows stay active.
    collector.emitAll(shelves)
}
