/*
 * Tracks push notifications: it exposes each series' notify flag as a flow tied to login state,
 * records subscribe changes with analytics, and registers or removes the Firebase Cloud Messaging
 * device token with the users backend and MoEngage. Token calls run in appScope's context, so the
 * backend work is a child of the app scope's job and finishes even if the caller is cancelled.
 * Afterwards, ensureActive rethrows the caller's own cancellation. If Firebase fails to delete a
 * token, a WorkManager request is queued to retry.
 */
package dk.dr.radio.business2

import android.app.Application

import androidx.work.WorkManager

import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging

import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.work.FirebaseMessagingTokenDeletionWorker

import java.util.concurrent.CancellationException

import kotlin.reflect.full.isSubclassOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

import timber.log.Timber

class MessagingManager(
    private val application: Application,
    private val appScope: CoroutineScope,
    private val loginManager: LoginManager,
    private val tracker: DRTracker,
    private val segmentTracker: SegmentTracker,
    private val moEngageManager: MoEngageManager,
    internal val usersRepository: UsersRepository,
    private val seriesRepository: SeriesRepository,
) {
    /**
     * Emits null while logged out; otherwise it emits whether the stored favorite for id has
     * notify set, and a missing favorite gives false. transformLatest drops the previous
     * repository flow whenever login state changes, and distinctUntilChanged suppresses repeated
     * values.
     */
    fun isNotificationEnabled(id: String): Flow<Boolean?> =
        loginManager.loggedInState
            .transformLatest {
                if (!it) {
                    emit(null)
                } else {
                    emitAll(usersRepository.getFavorite(id).map { it?.favorite?.notify == true })
                }
            }
            .distinctUntilChanged()

    /**
     * NonCancellable makes the backend update and the analytics events complete together even if
     * the caller is cancelled midway. Both events use umbrellaIdOrSeriesId as urn, and only the
     * unsubscribe event adds secondary = true.
     */
    suspend fun updateNotificationState(seriesIdOrSlug: String, notify: Boolean) = withContext(NonCancellable) {
        val series = usersRepository.updateNotificationState(seriesIdOrSlug, notify = notify)
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this,
            "updateNotificationState",
            "series id is -> ${series.id} should notify: $notify"
        )
        if (notify) {
            tracker.trackEvent(
                EventType.NOTIFICATION_SUBSCRIBE,
                mapOf("urn" to series.umbrellaIdOrSeriesId)
            )
            segmentTracker.trackNotificationSubscribed(series)
        } else {
            tracker.trackEvent(
                EventType.NOTIFICATION_UNSUBSCRIBE,
                mapOf("urn" to series.umbrellaIdOrSeriesId, "secondary" to true)
            )
            segmentTracker.trackNotificationUnsubscribed(series)
        }
    }

    /**
     * A failure to read the Firebase token is only logged, and the backend and MoEngage are not
     * updated. On success it delegates to the overload that takes the token.
     */
    suspend fun updateDeviceToken() {
        withContext(appScope.coroutineContext) {
            runCatching {
                Firebase.messaging.token.await()
            }.onFailure {
                Timber.e(it, "updateDeviceToken failed in MessagingManager")
            }.onSuccess { token ->
                updateDeviceToken(token)
            }
        }
        currentCoroutineContext().ensureActive()
    }

    /**
     * Backend failures are logged and swallowed, but cancellation is rethrown. The MoEngage update
     * runs after the backend attempt whatever its result, in the caller's context rather than
     * appScope's.
     */
    suspend fun updateDeviceToken(token: String) {
        withContext(appScope.coroutineContext) {
            try {
                Result.success(usersRepository.updateDeviceToken(token))
            } catch (e: Throwable) {
                // Cancellation is passed on instead of being kept as a failure
                if (e::class.isSubclassOf(CancellationException::class)) throw e
                Result.failure(e)
            }.onFailure {
                Timber.i(it)
            }
        }

        moEngageManager.updateFcmToken(token)
        currentCoroutineContext().ensureActive()
    }

    suspend fun deleteDeviceToken(accessToken: String) {
        withContext(appScope.coroutineContext) {
            val token: String
            // The token is read before deleteToken because the current value is needed afterwards,
            // both to tell the backend which token to drop and to hand it to the retry worker. If
            // the read fails, nothing is deleted.
            runCatching {
                Firebase.messaging.token.await()
            }.onFailure {
                Timber.w(it, "deleteDeviceToken failed")
            }.onSuccess {
                token = it
                runCatching {
                    Firebase.messaging.deleteToken().await()
                }.onSuccess {
                    deleteDeviceToken(token, accessToken)
                }.onFailure {
                    // On this path the backend call is skipped; only the queued worker receives
                    // the old token.
                    Timber.w(it, "deleteDeviceToken failed trying again")
                    val request = FirebaseMessagingTokenDeletionWorker.createRequest(token)
                    WorkManager.getInstance(application).enqueue(request)
                }
            }
        }
    }

    /**
     * Local notification flags are cleared only after the backend confirms removal. A failed
     * request is logged and leaves them in place.
     */
    private suspend fun deleteDeviceToken(token: String, accessToken: String) {
        withContext(appScope.coroutineContext) {
            try {
                Result.success(usersRepository.deleteDeviceToken(token, accessToken))
            } catch (e: Throwable) {
                // Cancellation is passed on instead of being kept as a failure
                if (e::class.isSubclassOf(CancellationException::class)) throw e
                Result.failure(e)
            }.onFailure {
                Timber.i(it)
            }.onSuccess {
                seriesRepository.clearAllNotifications()
            }
        }
        currentCoroutineContext().ensureActive()
    }
}
