package dk.dr.radio.repository2

import android.net.Uri
import androidx.room.withTransaction
import dk.dr.radio.api2.model.BookmarkDto
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.api2.model.FavoriteDto
import dk.dr.radio.api2.model.SeriesDto
import dk.dr.radio.persistence2.Database
import dk.dr.radio.repository2.model.toMediaCategoryCrossReferences
import dk.dr.radio.repository2.model.toSeriesReferenceEntity
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.first

class UsersRepository(
    private val database: Database,
    private val channelsRepository: ChannelsRepository,
    private val categoriesRepository: CategoriesRepository,
) {
    private suspend fun persistBookmarkedEpisodes(
        remoteBookmarks: Iterable<BookmarkDto>,
    ) {
        // Suspends until the channel flow emits once; the emitted list itself is not used.
        channelsRepository.getAll().first()
        val episodes = remoteBookmarks.mapNotNull { it.episode }
        val seriesList = episodes.flatMap { episode ->
            buildList {
                // An episode's series points to its umbrella as parent, while the umbrella itself
                // gets no parent; distinctBy keeps the first reference seen for each id.
                episode.series?.let { add(it.toSeriesReferenceEntity(episode.umbrella?.id)) }
                episode.umbrella?.let { add(it.toSeriesReferenceEntity(null)) }
            }
        }.distinctBy { it.id }
        val relatedTagTitles = episodes
            .asSequence()
            .flatMap { it.categories }
            .toSet()
        // Loads categories for every title across all episodes in one lookup, then splits them per
        // episode below.
        val relatedCategories = categoriesRepository.getByTitles(*relatedTagTitles.toTypedArray()).first()
        // Each episode is linked only to categories whose title it lists; distinct drops pairs
        // repeated across episodes.
        val mediaCategoryCrossReferences = episodes.flatMap { episode: EpisodeDto ->
            episode.toMediaCategoryCrossReferences(
                episode.categories,
                relatedCategories.filter { category ->
                    category.title in episode.categories
                }
            )
        }.distinct()

        // All upserts commit together, so an exception here leaves none of them stored.
        database.withTransaction {
            database.episodeDao().upsertAll(*episodes
                .map { it.toEpisodeEntity() }
                .toTypedArray()
            )
            database.seriesReferenceDao().upsertAll(*seriesList.toTypedArray())
            database.mediaCategoryDao().upsertAll(*mediaCategoryCrossReferences.toTypedArray())
            database.userDao().upsertBookmarks(
                remoteBookmarks.mapNotNull {
                    // A bookmark whose episode or id is null throws at this point and rolls back
                    // the whole transaction.
                    UserBookmarkCrossRefEntity(
                        userId = userId,
                        episodeId = it.episode?.id?.sluggify()
                                        ?: error("Real life episode came in without a valid id"),
                    )
                }, insertNew = !isFullSync,
            )
        }
    }

    private suspend fun persistFavorites(
        remoteFavorites: Iterable<FavoriteDto>,
    ) {
        channelsRepository.getAll().first()
        val series = remoteFavorites.mapNotNull { it.series }
        val relatedTagTitles = series
            .asSequence()
            .flatMap { it.categories }
            .toSet()
        val relatedCategories = categoriesRepository.getByTitles(*relatedTagTitles.toTypedArray()).first()
        val mediaCategoryCrossReferences = series.flatMap { serieItem: SeriesDto ->
            serieItem.toMediaCategoryCrossReferences(
                serieItem.categories,
                relatedCategories.filter { category ->
                    category.title in serieItem.categories
                }
            )
        }.distinct()
        database.withTransaction {
            database.seriesDao().upsertAll(*series
                .map { it.toSeriesEntity() }
                .toTypedArray()
            )
            database.mediaCategoryDao().upsertAll(*mediaCategoryCrossReferences.toTypedArray())
            database.userDao().upsertFavorites(
                remoteFavorites.mapNotNull {
                    // A favorite without a series id throws and rolls back the whole transaction.
                    UserFavoriteCrossRefEntity(
                        userId = userId,
                        seriesId = it.series?.id?.sluggify()
                                   ?: error("Real life series came in without a valid id"),
                    )
                }, insertNew = !isFullSync,
            )
        }
    }

    /**
     * A null link fetches the first page; otherwise the given link is followed.
     */
    private suspend fun <T> fetchSyncPage(
        nextPageLink: Uri?,
        fetchInitialPage: suspend () -> CollectionDto<out T>?,
        fetchNextPage: suspend (Uri) -> CollectionDto<out T>?,
    ): Result<CollectionDto<out T>?> {
        return try {
            Result.success(
                if (nextPageLink == null) {
                    fetchInitialPage()
                } else {
                    fetchNextPage(nextPageLink)
                }
            )
        } catch (e: Throwable) {
            // Cancellation is passed on; any other failure becomes a failed Result
            if (e::class.isSubclassOf(CancellationException::class)) throw e
            // Failures from either fetch are returned, not thrown, so the caller decides whether
            // to retry or stop.
            Result.failure(e)
        }
    }
}
