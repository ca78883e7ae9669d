/*
 * Tracks the signed-in user's favourite series by merging a list fetched from the back end with
 * series followed locally since that fetch. It publishes the merged list, newest played first, on
 * a state flow. Login state drives it: logging in stores the bearer token and fetches, and logging
 * out clears both lists. follow and unfollow call the repository and then patch the lists under a
 * shared lock, while getAllFavourites replaces the back-end list and drops local entries it now
 * covers.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.repository.user.FavoriteModel
import dk.dr.radio.repository.user.FavoritesRepository
import dk.dr.radio.repository.user.FavouritesUnavailable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FavouritesManager(loginManager: LoginManager, private val favoritesRepository: FavoritesRepository) :
     CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Null until a fetch succeeds and again after logout; combinedFavourites then falls back to
     * the local list alone.
     */
    private var userFavouritesBackEnd: List<FavoriteModel>? = null
    /**
     * Series followed since the last successful fetch, kept so they show up even though the held
     * back-end list lacks them.
     */
    private var userFavouritesLocal: List<FavoriteModel> = listOf()
    private var authToken : String? = null

    /**
     * A null value marks loading or logged out, as distinct from an empty list of favourites.
     */
    private val internalUserFavouritesFlow: MutableStateFlow<List<FavoriteModel>?> = MutableStateFlow(null)
    val userFavouritesFlow: StateFlow<List<FavoriteModel>?> get() = internalUserFavouritesFlow

    private val internalUserFavouritesInSync: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val userFavouritesInSync: StateFlow<Boolean> get() = internalUserFavouritesInSync

    /**
     * Guards writes to both lists and the emitted merged value, so a fetch and a follow or
     * unfollow do not interleave.
     */
    val lock = ReentrantLock()

    init {
        launch {
            loginManager.getLoggedInState().collect() {
                if (!it) {
                    userFavouritesBackEnd = null
                    userFavouritesLocal = listOf()
                    internalUserFavouritesFlow.value = userFavouritesBackEnd
                } else {
                    // The token is stored before fetching, so this and later repository calls use
                    // the current session.
                    this@FavouritesManager.authToken = loginManager.getBearerToken()
                    getAllFavourites()
                }
            }
        }
    }

    suspend fun follow(seriesId : String, extra : String): FavoriteModel? {
        TrackerSignal.trackAction(
            "radio-login",
            "favourite-add",
            seriesId
        )
        val savedFavorite = favoritesRepository.favoriteSeries(authToken, seriesId)
        lock.withLock {
            // Any earlier local entry for the same series is replaced, so following twice leaves
            // one local copy.
            userFavouritesLocal = userFavouritesLocal.filter { it.seriesId != savedFavorite?.seriesId }.plus(savedFavorite!!)
            internalUserFavouritesFlow.value = combinedFavourites
        }
        return savedFavorite
    }

    suspend fun unfollow(seriesId: String) {
        favoritesRepository.unFavoriteSeries(authToken, seriesId)
        TrackerSignal.trackAction(
            "radio-login",
            "favourite-remove",
            seriesId
        )
        lock.withLock {
            userFavouritesBackEnd = userFavouritesBackEnd?.filter { it.seriesId != seriesId }
            userFavouritesLocal = userFavouritesLocal.filter { it.seriesId != seriesId }
            internalUserFavouritesFlow.value = combinedFavourites
        }
    }

    fun syncAllFavorites(delayInMilliSecs: Long) {
        // Clearing first lets observers show loading at once, before the delayed fetch publishes.
        internalUserFavouritesFlow.value = null
        launch {
            getAllFavourites(delayInMilliSecs = delayInMilliSecs)
        }
    }

    suspend fun getAllFavourites(delayInMilliSecs : Long = 0L) : List<FavoriteModel> {
        internalUserFavouritesFlow.value = null
        try {
            val remoteUserFavourites = favoritesRepository.getUserFavorites(authToken)
            // The delay runs after the request returns, so the list is published no sooner than
            // this many milliseconds.
            delay(delayInMilliSecs)
            lock.withLock {
                userFavouritesBackEnd = remoteUserFavourites
                // Keep only the local favourites that the back end does not have yet
                val newLocalFavourites = userFavouritesLocal.filter { favorite ->
                    userFavouritesBackEnd?.map { it.seriesId }?.contains(favorite.seriesId) != true
                }
                userFavouritesLocal = newLocalFavourites
                internalUserFavouritesFlow.value = combinedFavourites
            }
            internalUserFavouritesInSync.value = true
            return combinedFavourites.sortedByDescending { it.lastEpisodePlayedAt }
        } catch (favUnavailable: FavouritesUnavailable) {
            delay(delayInMilliSecs)
            internalUserFavouritesInSync.value = false
            internalUserFavouritesFlow.value = combinedFavourites
            return emptyList()
        }
    }

    /**
     * Example: back end [A played at 5] and local [B played at 9] give [B, A].
     */
    private val combinedFavourites: List<FavoriteModel>
        get() {
            return userFavouritesBackEnd?.plus(userFavouritesLocal)?.sortedByDescending { it.lastEpisodePlayedAt } ?: userFavouritesLocal.sortedByDescending { it.lastEpisodePlayedAt }
        }

}
