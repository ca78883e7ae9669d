package dk.dr.radio.repository2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.paging.PagingData
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UsersApi
import dk.dr.radio.api2.model.CollectionDto
import dk.dr.radio.api2.model.EpisodeDto
import dk.dr.radio.core.datastore.model.EpisodesFromFollowedSeriesPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.extension.orEpoch
import dk.dr.radio.persistence2.UsersDao
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toSeriesModel
import java.net.UnknownHostException
import java.time.Duration
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import retrofit2.HttpException
import timber.log.Timber

class UsersRepository(
    private val networkMonitor: NetworkMonitor,
    private val channelRepository: ChannelRepository,
    private val mediaRepository: MediaRepository,
    private val episodesRepository: EpisodesRepository,
    private val accessManager: AccessManager,
    @AppPreferencesDataStore
    private val dataStore: DataStore<Preferences>,
    private val usersApi: UsersApi,
    private val usersDao: UsersDao,
) {

    private val episodesFromFollowedSeries = MutableStateFlow<CollectionDto<EpisodeDto>?>(null)

    /**
     * Return the favorite. Note: The returned favorite may be outdated. Note the data may refresh after this function
     * has been invoked. It's up to the caller to detect when the local data changes and act accordingly.
     */
    fun getFavorite(id: String): Flow<SeriesModel?> =
        usersDao.getFavorite(id).transformLatest { favorite ->
            Timber.d("getFavorite: flow changed! ${favorite?.entity?.id} \nlastModified: ${favorite?.entity?.lastModified}\nnow: ${OffsetDateTime.now()}🤡")
            val model = favorite?.toSeriesModel()
            if (model != null) {
                // Local data is emitted before any network call so callers see it at once.
                emit(model)
                val lastModified = favorite?.entity?.lastModified.orEpoch()
                // Refresh from the server only when the local copy is at least five minutes old.
                if (Duration.between(lastModified, OffsetDateTime.now()).toMinutes() >= 5L) {

                    // Cancellation is passed on, every other failure is kept in the result
                    val result = try {
                        Result.success(usersApi.getFavorite(id))
                    } catch (e: Throwable) {
                        // Cancellation is rethrown so transformLatest can drop this refresh when a
                        // newer favorite arrives.
                        if (e::class.isSubclassOf(CancellationException::class)) throw e
                        Result.failure(e)
                    }
                    result
                        .onFailure { e ->
                            if (e is HttpException && e.code() == 404) {
                                // A 404 means the server no longer has this favorite, so the local
                                // row is removed too.
                                usersDao.deleteFavorite(id = id)
                            }
                            // HTTP and connectivity failures are swallowed, so the local model
                            // already emitted stands. Any other failure propagates to
                            // catchAndThrowRepositoryException.
                            if (e !is HttpException && e !is NoInternetException && e !is UnknownHostException) {
                                throw e
                            }
                        }.getOrNull()?.let { persistFavorites(listOf(it)) }
                }
            } else {
                emit(null)
            }
        }.catchAndThrowRepositoryException()

    /**
     * Clearing both the memory cache and the timestamp forces the next call to fetch.
     */
    suspend fun clearEpisodesFromFollowedSeriesCache() {
        episodesFromFollowedSeries.value = null
        EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.write(dataStore, null)
    }


    /**
     * getEpisodesInFavoriteSeries fetches the entities and returns a flow of paging data.
     * The fetched entities are cached until five minutes have passed.
     */
    fun getEpisodesInFavoriteSeries(): Flow<PagingData<SpotModel>> =
            flow {
                val cached = episodesFromFollowedSeries.value

                val lastSync =
                    EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.read(dataStore)?.takeIf { it.isNotEmpty() }
                        ?.let { OffsetDateTime.parse(it) } ?: OffsetDateTime.MIN
                val now = OffsetDateTime.now()


                // Both the in-memory value and a stored sync time under five minutes old are
                // needed. The in-memory value is lost when the process ends even though the stored
                // timestamp survives.
                val dto = if (cached != null && Duration.between(
                        lastSync, now
                    ).toMinutes() < 5L
                ) cached
                else {
                    usersApi.getEpisodesInFavoriteSeries().also {
                        episodesFromFollowedSeries.value = it
                        episodesRepository.persist(it)
                        // The timestamp is written last, so if persisting fails the stale
                        // timestamp forces a refetch next time.
                        EpisodesFromFollowedSeriesPreferences.lastSyncTimeStamp.write(
                            dataStore,
                            now.toString()
                        )
                    }
                }
                emitAll(mediaRepository.getSpotPagingItems(dto.items.map { it.id }, dto.next))
            }.catchAndThrowRepositoryException()

}
