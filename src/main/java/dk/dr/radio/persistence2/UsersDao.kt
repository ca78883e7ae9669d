/*
 * Declares Room queries for favorites and bookmarks: inserts that replace on conflict, deletes by
 * url, and observable reads. Each read is a protected Flow query wrapped by a public method that
 * applies distinctUntilChanged, so collectors only get a value that differs by equals from the one
 * before. The @Transaction reads load SeriesWithMore or EpisodeWithMore together with their
 * related rows in one consistent transaction.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import dk.dr.radio.persistence2.model.BookmarkEntity
import dk.dr.radio.persistence2.model.FavoriteEntity
import dk.dr.radio.persistence2.model.pojo2.EpisodeWithMore
import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
@Suppress("UNCHECKED_CAST")
abstract class UsersDao {
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract suspend fun insertFavorites(favoriteEntities: List<FavoriteEntity>)

    @Query("DELETE FROM favorites WHERE url IN (:ids)")
    abstract suspend fun deleteFavorites(ids: List<String>)

    @Query("DELETE FROM favorites WHERE url IS :id")
    abstract suspend fun deleteFavorite(id: String)

    /**
     * WHERE 1 is always true, so every favorite is deleted, and the same pattern resets
     * hasNewEpisode on every row below.
     */
    @Query("DELETE FROM favorites WHERE 1")
    abstract suspend fun deleteAllFavorites()

    /**
     * The subquery keeps only series whose url appears in favorites, with the oldest created_at
     * first.
     */
    @Transaction
    @Query("SELECT * FROM series WHERE url IN (SELECT url FROM favorites) ORDER BY created_at ASC")
    protected abstract fun getFavoritesImpl(): Flow<List<SeriesWithMore>>

    fun getFavorites(): Flow<List<SeriesWithMore>> = getFavoritesImpl().distinctUntilChanged()

    @Transaction
    @Query("SELECT * FROM series WHERE url IS :seriesId")
    protected abstract fun getFavoriteImpl(seriesId: String): Flow<SeriesWithMore?>

    fun getFavorite(seriesId: String): Flow<SeriesWithMore?> = getFavoriteImpl(seriesId).distinctUntilChanged()

    @Query("UPDATE favorites SET hasNewEpisode=0 WHERE 1")
    abstract suspend fun clearAllFavoriteNotifications()

    /**
     * Reads the series table filtered on isBookmarked, oldest updated_at first, and maps each row
     * to EpisodeWithMore.
     */
    @Transaction
    @Query("SELECT * FROM series WHERE isBookmarked IS 1 ORDER BY updated_at ASC")
    protected abstract fun getEpisodesBookmarksImpl(): Flow<List<EpisodeWithMore>>

    @Transaction
    @Query("SELECT * FROM series WHERE id IS :episodeId")
    protected abstract fun getEpisodeWithBookmarkImpl(episodeId: String): Flow<EpisodeWithMore?>

    fun getEpisodesBookmarks(): Flow<List<EpisodeWithMore>> = getEpisodesBookmarksImpl().distinctUntilChanged()

    fun getEpisodeWithBookmark(episodeId: String): Flow<EpisodeWithMore?> = getEpisodeWithBookmarkImpl(episodeId).distinctUntilChanged()

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    abstract suspend fun insertBookmarks(bookmarkEntities: List<BookmarkEntity>)

    @Query("DELETE FROM bookmarks WHERE url IN (:ids)")
    abstract suspend fun removeBookmarks(ids: List<String>)

    /**
     * Wraps the id in a one-element list to reuse the IN delete.
     */
    suspend fun removeBookmark(id: String) = removeBookmarks(listOf(id))

    @Query("DELETE FROM bookmarks WHERE 1")
    abstract suspend fun removeAllBookmarks()
}
