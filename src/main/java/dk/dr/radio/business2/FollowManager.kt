/*
 * Exposes the user's followed series, the episodes from them and each series' follow state as
 * flows that follow the login state, and performs follow and unfollow with tracking. Each flow
 * rebuilds through transformLatest when loggedInState emits, so logging out cancels the running
 * repository stream and emits an empty or null value instead. follow and unfollow run under
 * NonCancellable, so the repository write and its tracking calls finish even if the caller's
 * coroutine is cancelled.
 */
package dk.dr.radio.business2

import androidx.paging.PagingData
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.paging.pagingEmpty
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.catchAndThrowRepositoryException
import dk.dr.radio.repository2.model.FavoriteState
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toFavoriteState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

class FollowManager(
  private val loginManager: LoginManager,
  private val tracker: DRTracker,
  private val segmentTracker: SegmentTracker,
  internal val usersRepository: UsersRepository,
  ioScope: CoroutineScope,
) {

  /**
   * Logged out gives a success with an empty list; logged in gives null first, then each favorites
   * list. shareIn replays the last value to new collectors and keeps the upstream alive for 2000
   * ms after the last one leaves. An error becomes one failure value, after which the upstream
   * stops.
   */
  val series: SharedFlow<Result<List<SeriesModel>>?> =
    loginManager
      .loggedInState.transformLatest {
        if (!it) {
          emit(Result.success(emptyList()))
          return@transformLatest
        }
        // Null marks loading until the first favorites list arrives.
        emit(null)
        emitAll(
          usersRepository.getFavorites().mapLatest { favorites -> Result.success(favorites) },
        )
      }
      .catch { emit(Result.failure(it)) }
      .shareIn(ioScope, SharingStarted.WhileSubscribed(2000), 1)

  /**
   * Not shared, so each collector starts its own paging stream.
   */
  val episodes: Flow<PagingData<SpotModel>> =
    loginManager
      .loggedInState.transformLatest {
        if (it) {
          emitAll(usersRepository.getEpisodesInFavoriteSeries())
        } else {
          emit(pagingEmpty())
        }
      }.catchAndThrowRepositoryException()

  fun favoriteState(id: String): Flow<FavoriteState> =
    loginManager
      .loggedInState.transformLatest {
        if (it) {
          // A missing favorite maps to null, the same value as logged out, before toFavoriteState
          // converts it.
          emitAll(usersRepository.getFavorite(id).mapLatest { it?.favorite })
        } else {
          emit(null)
        }
      }
      .mapLatest { it.toFavoriteState() }
      .distinctUntilChanged()

  suspend fun follow(seriesIdOrSlug: String) = withContext(NonCancellable) {
    val result = usersRepository.postFavorite(seriesIdOrSlug)
    // Both the favourite-add and urn keys carry the id returned by the repository, not the
    // argument.
    tracker.trackEvent(
      EventType.FOLLOW,
      mapOf(
        "favourite-add" to result.umbrellaIdOrSeriesId,
        "urn" to result.umbrellaIdOrSeriesId,
        "secondary" to false,
      ),
      result.learnId,
    )
    segmentTracker.trackFollowed(id = result.learnId)
  }


  /**
   * Unlike follow, only the segment tracker records this.
   */
  suspend fun unfollow(seriesIdOrSlug: String) = withContext(NonCancellable) {
    val result = usersRepository.removeFavorite(seriesIdOrSlug)
    segmentTracker.trackUnfollowed(id = result.learnId)
  }


}
