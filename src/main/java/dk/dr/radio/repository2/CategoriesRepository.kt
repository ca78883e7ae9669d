/*
 * Serves categories from a local Room cache and refreshes them from the remote API when the oldest
 * stored row is older than a maximum age set in preferences. getAll watches the DAO flow and
 * either emits mapped models or fetches and persists. Persisting makes the DAO flow emit again, so
 * fresh data arrives through the same path. getByTitles waits for that first result before
 * querying by title.
 */
package dk.dr.radio.repository2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.withTransaction

import dk.dr.radio.api2.CategoriesApi
import dk.dr.radio.api2.model.CategoryDto
import dk.dr.radio.api2.model.asSequence
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.model.FeedPreferences
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.toCategoryModel
import dk.dr.radio.repository2.model.toEntity
import dk.dr.radio.repository2.model.toImageEntityMap

import java.time.OffsetDateTime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toKotlinDuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class CategoriesRepository(
    private val dataStore: DataStore<Preferences>,
    private val api: CategoriesApi,
    private val database: Database,
    internal val dao: CategoriesDao,
    internal val imagesDao: ImagesDao
) {

    fun getAll(): Flow<List<CategoryModel>> {
        return dao
            .getAll()
            .transformLatest { list ->
                // The oldest stored category decides whether the cache is still fresh
                val lastModified = list.minOfOrNull { it.entity.lastModified }.orEpoch()
                // The age limit is read from preferences in seconds, with 86400 seconds (24 hours)
                // given to read as the fallback.
                val maxAge = FeedPreferences.categoryCache
                    .read(dataStore, 24.toDuration(DurationUnit.HOURS).inWholeSeconds)
                    .toDuration(DurationUnit.SECONDS)
                val age = java.time.Duration.between(lastModified, OffsetDateTime.now()).toKotlinDuration()
                // With a 24-hour limit, rows stored 3 hours ago are emitted as they are. At 25
                // hours nothing is emitted, and the refetch runs instead.
                if (age <= maxAge) {
                    emit(list.map { it.toCategoryModel() })
                } else {
                    // Refetch; storing the result makes the DAO flow emit again
                    persist(api.getAll(), clearOld = true)
                }
            }
            .catchAndThrowRepositoryException()
    }

    fun getByTitles(vararg titles: String): Flow<List<CategoryModel>> {
        // Waits for the first result of getAll(), which refreshes a stale cache, before querying
        return getAll().take(1).flatMapLatest {
            // take(1) ends the outer flow after one emission, but flatMapLatest keeps this title
            // query live and it keeps emitting on later changes.
            dao.getByTitles(*titles)
                .transformLatest { list ->
                    emit(list.map { (entity, images) -> entity.toCategoryModel(images) })
                }
                .catchAndThrowRepositoryException()
        }
    }

    /**
     * A single DTO is wrapped in a list and never clears existing rows.
     */
    suspend fun persist(remoteCategory: CategoryDto) =
        persist(listOf(remoteCategory))

    suspend fun persist(remoteCategories: Iterable<CategoryDto>, clearOld: Boolean = false) {
        val images = remoteCategories.toImageEntityMap()
        val entities = remoteCategories
            .asSequence()
            .flatMap(CategoryDto::asSequence)
            .map { it.toEntity() }
            .toList()

        // One transaction makes the delete and the inserts a single change, so observers never see
        // the empty table between them.
        database.withTransaction {
            if (clearOld)
                dao.deleteAll()
            dao.insert(entities)
            imagesDao.insertImagesAndCrossRefsWithIds(images)
        }
    }
}
