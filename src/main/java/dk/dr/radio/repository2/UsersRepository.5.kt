package dk.dr.radio.repository2

import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.core.datastore.model.UserPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.persistence2.CategoriesDao
import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.EpisodesDao
import dk.dr.radio.persistence2.ImagesDao
import dk.dr.radio.persistence2.SeriesDao
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.SeriesModel
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart

class UsersRepository(
    private val database: Database,
    private val usersApi: UsersApi,
    private val mediaRepository: MediaRepository,
    private val channelsRepository: ChannelsRepository,
    private val seriesRepository: SeriesRepository,
    private val episodesRepository: EpisodesRepository,
    private val categoriesRepository: CategoriesRepository,
    private val dataStore: DataStore<Preferences>,
) {

    // DAO's
    private val seriesDao: SeriesDao = database.seriesDao
    private val episodesDao: EpisodesDao = database.episodesDao
    private val categoryDao: CategoriesDao = database.categoriesDao
    private val usersDao: UsersDao = database.usersDao
    private val imagesDao: ImagesDao = database.imagesDao

    private val episodesFromFollowedSeries: MutableStateFlow<CollectionDto<EpisodeDto>?> =
        MutableStateFlow(null)

    fun getFavorites(): Flow<List<SeriesModel>> =
        usersDao.getFavorites()
            .mapLatest(favoritesSeriesMapper())
            .onStart { syncFavorites() }
            .catchAndThrowRepositoryException()


    suspend fun syncFavorites() {
        val lastSync = UserPreferences.favoritesLastSyncTimeStamp.read(dataStore)?.run {
            // An empty stored value counts as never synced.
            ifEmpty { null }?.let { OffsetDateTime.parse(it) }
        }

        // MIN makes the elapsed time huge, so a first sync always runs.
        val lastSyncOrMin = lastSync ?: OffsetDateTime.MIN

        // Captured before fetching, so changes made during the fetch fall into the next sync
        // window.
        val now = OffsetDateTime.now()

        // Compared in whole minutes, so 4 min 59 s counts as 4 and skips; a clock set backwards
        // gives a negative duration, which also skips.
        val elapsedTime = Duration.between(lastSyncOrMin, now)
        val allowedWaitingTime = Duration.ofMinutes(5)

        // Sync should only run at most every 5 minutes
        if (elapsedTime.toMinutes() < allowedWaitingTime.toMinutes()) return

        // NonCancellable lets the paged sync and the timestamp write finish even if the caller is
        // cancelled, for example when a getFavorites collector stops during onStart.
        withContext(NonCancellable) {
            val wasSyncSuccessful = syncFavoritesPaged(
                uri = null,
                lastSync = lastSync,
            )
            // The timestamp is stored only after a successful sync, so a failed run is retried on
            // the next call instead of waiting five minutes.
            if (wasSyncSuccessful) {
                UserPreferences.favoritesLastSyncTimeStamp.write(
                    dataStore,
                    now.toString(),
                )
            }
        }
    }

    private suspend fun fetchSyncFavoritesPage(
        uri: Uri,
        lastSync: OffsetDateTime,
    ) = fetchSyncPage(uri, favoritesPageFilter(lastSync)) {
        usersApi.getFavoritesSinceByUri(it)
    }
}
