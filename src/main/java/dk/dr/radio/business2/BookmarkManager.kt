/*
 * Exposes the signed-in user's bookmarked episodes, and whether a given episode is bookmarked, as
 * flows that restart whenever login state changes. It also adds and removes bookmarks, reporting
 * each change to the segment tracker. Add and remove run to completion even if the caller is
 * cancelled.
 */
package dk.dr.radio.business2

import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

class BookmarkManager(
    private val loginManager: LoginManager,
    private val usersRepository: UsersRepository,
    private val segmentTracker: SegmentTracker,
    ioScope: CoroutineScope
) {
    /**
     * Shared with replay 1, so late subscribers get the latest value at once. Upstream stops 2000
     * ms after the last subscriber leaves. Logged out yields an empty success list. Any upstream
     * error ends the flow with one failure value.
     */
    private val episodes: SharedFlow<Result<List<EpisodeModel>>?> = loginManager
        .loggedInState
        .transformLatest<Boolean, Result<List<EpisodeModel>>?> { isLoggedIn ->
            if (!isLoggedIn) {
                emit(Result.success(emptyList()))
            } else {
                // Emit null until the bookmarks arrive
                emit(null)
                emitAll(
                    usersRepository.getBookmarks().mapLatest {
                        Result.success(it)
                    }
                )
            }
        }
        .catch { error -> emit(Result.failure(error)) }
        .shareIn(
            scope = ioScope,
            started = SharingStarted.WhileSubscribed(2000),
            replay = 1,
        )

    fun getEpisodes(): SharedFlow<Result<List<EpisodeModel>>?> = episodes

    /**
     * A null answer from the repository counts as false. distinctUntilChanged drops repeats, such
     * as false while logged out followed by false after logging in.
     */
    fun isBookmarked(id: String): Flow<Boolean> {
        return loginManager
            .loggedInState
            .flatMapLatest { isLoggedIn ->
                if (isLoggedIn) usersRepository.isBookmarked(id).mapLatest { it == true }
                else flowOf(false)
            }
            .distinctUntilChanged()
    }

    suspend fun addBookmark(episodeId: String) {
        // Lets the repository write and its tracking call finish even if the calling coroutine is
        // cancelled mid-call.
        withContext(NonCancellable) {
            val episodeModel = usersRepository.addBookmark(episodeId)
            segmentTracker.trackBookmark(episodeModel.learnId)
        }
    }

    suspend fun removeBookmark(episodeId: String) {
        withContext(NonCancellable) {
            val episodeModel = usersRepository.removeBookmark(episodeId)
            segmentTracker.trackRemoveBookmark(episodeModel.learnId)
        }
    }
}
