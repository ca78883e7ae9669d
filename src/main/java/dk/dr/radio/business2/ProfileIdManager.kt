/*
 * Keeps a profile identity (id, token, user type) in a secure DataStore, exposes it as a
 * StateFlow, and fetches one from UsersRepository when no valid one is stored. getValidProfileId
 * returns a "type|id|token" string only when the stored type fits the login state given to
 * setIsAuthenticated: USER while logged in, SESSION while logged out. A profile whose type does
 * not fit is erased, so the flow maps to null and a later check can fetch again. deferredProfile
 * marks a running fetch, so checks made meanwhile start no second request.
 */
package dk.dr.radio.business2

import androidx.datastore.core.DataStore
import dk.dr.radio.business2.model.ProfileId
import dk.dr.radio.business2.model.legacyId
import dk.dr.radio.core.datastore.SecureCache
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.repository2.model.ProfileIdModel
import dk.dr.radio.repository2.model.ProfileIdModel.TypeModel.SESSION
import dk.dr.radio.repository2.model.ProfileIdModel.TypeModel.USER
import dk.dr.radio.repository2.model.typeModelFromLegacyId
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ProfileIdManager(
    private val ioScope: CoroutineScope,
    private val usersRepository: UsersRepository,
    private val dataStoreSecure: DataStore<SecureCache>,
) {
    /**
     * Set from the start of a fetch until its result is written or has failed; getValidProfileId
     * does not clear the store while it is set.
     */
    private var deferredProfile: Deferred<Result<ProfileIdModel>>? = null
    /**
     * Starts false, so checks made before setIsAuthenticated treat the user as logged out.
     */
    private var isAuthenticated = false

    /**
     * The StateFlow built from this starts at null, so profile.value can read null before the
     * first cache value arrives, even when a profile is stored.
     */
    private val profileFlow: Flow<SecureCache> = dataStoreSecure.data

    //Transform the flow to be encapsulting a nullable model
    @get:JvmName("profile")
    val profile: StateFlow<ProfileId?> = profileFlow.map {
        val id = it.learnActionProfileId
        val type = it.learnActionUserType.typeModelFromLegacyId
        val hashed = it.learnActionToken
        Timber.d("profileId is $id\ntype: $type")
        // Only a non-empty id plus a non-empty token make a profile; the type may still be null,
        // which getValidProfileId rejects.
        if (id.isNotEmpty() && hashed.isNotEmpty())
            ProfileId(id = id, token = hashed, type = type)
        else
            null
    }.stateIn(ioScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    fun getProfile() = profile


    /**
     * The flag is stored before checking, because getValidProfileId compares the stored type
     * against it and may clear or fetch as a result.
     */
    fun setIsAuthenticated(isAuth: Boolean) {
        isAuthenticated = isAuth
        updateLearnIdIfNeeded()
    }

    private fun updateLearnIdIfNeeded() {
        if (getValidProfileId() == null) {
            checkAndUpdateProfileId()
        }
    }

    fun checkAndUpdateProfileId() {
        if (getValidProfileId() == null) {
            updateProfileId()
        }
    }

    private fun updateProfileId() {
        // No fetch while a profile is loaded, so a profile of the wrong type must be cleared and
        // seen as null here before a new one is requested.
        if (profile.value == null && deferredProfile == null) {
            ioScope.async {
                // Failures are wrapped in the result, but cancellation is passed on
                try {
                    Result.success(usersRepository.getProfileId())
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    Result.failure(e)
                }
            }.also { deferred ->
                deferredProfile = deferred
                deferred.invokeOnCompletion { throwable ->
                    if (throwable == null) {
                        deferredProfile?.let { deferred ->
                            val result = deferred.getCompleted()
                            // On success, deferredProfile stays set until the write coroutine
                            // below finishes, so no second fetch begins before the new values
                            // reach the store.
                            if (result.isSuccess) {
                                result.getOrThrow().let {
                                    val id = it.id
                                    val hashed = it.token
                                    val type = it.type
                                    ioScope.launch {
                                        dataStoreSecure.updateData { cache ->
                                            val currentId = cache.learnActionProfileId
                                            val hasId = currentId.isNotEmpty()

                                            val currentHash = cache.learnActionToken
                                            // Fetched values replace the cache only when it lacks
                                            // a full entry (empty id or token, or user type -1); a
                                            // full entry already there is kept.
                                            if (hasId && currentHash.isNotEmpty() && cache.learnActionUserType != -1) cache
                                            else
                                                cache
                                                    .toBuilder()
                                                    .setLearnActionProfileId(id)
                                                    .setLearnActionToken(hashed)
                                                    .setLearnActionUserType(type.legacyId)
                                                    .build()
                                        }
                                        deferredProfile = null
                                    }
                                }
                            }
                            // A failure only resets the marker and leaves the store as it was, so
                            // the next check can try again.
                            if (result.exceptionOrNull() != null)
                                deferredProfile = null
                        }
                    }
                }
            }
        }
    }

    suspend fun clearProfileId() {
        dataStoreSecure.updateData {
            it.toBuilder()
                .clearLearnActionProfileId()
                .clearLearnActionToken()
                .clearLearnActionUserType()
                .build()
        }
    }

    fun getValidProfileId(): String? {
        val profile = profile.value
        if (profile != null) {
            val type = profile.type
            if (type != null) {
                val isLoggedIn = isAuthenticated
                val profileIdString = getDRProfileId()
                if (profileIdString != null) {
                    // Empty segments are dropped, so "USER|abc|" gives two parts and is not
                    // returned.
                    val parts = profileIdString.split("|").filter(String::isNotEmpty)
                    if (parts.size == 3) {
                        if ((type == USER && isLoggedIn) || (type == SESSION && !isLoggedIn))
                            return profileIdString
                    }
                }

                // runBlocking makes the clear finish before this returns, blocking the calling
                // thread meanwhile.
                if (deferredProfile == null && ((type == USER && !isLoggedIn) || (type == SESSION && isLoggedIn))) {
                    // Profile type does not match the login state, so the stored profile data is cleared
                    Timber.e(
                        IllegalStateException(
                            "getValidProfileId failed. Will clear profile data - profileType = $type isLoggedIn = $isLoggedIn"
                        )
                    )
                    runBlocking {
                        dataStoreSecure.updateData {
                            it.toBuilder()
                                .clearLearnActionToken()
                                .clearLearnActionUserType()
                                .clearLearnActionProfileId()
                                .build()
                        }
                    }
                }

                if (profileIdString != null) {
                    // Letters and digits are masked before logging, e.g. "ab|c1" becomes "xx|xx",
                    // so only the layout is logged.
                    val sanitizedString = profileIdString.replace(Regex("[A-Za-z0-9]"), "x")
                    // This split keeps empty parts, so it logs only when the count of separators
                    // is wrong, such as an id holding '|'.
                    if (profileIdString.split("|").size != 3) {
                        Timber.e("getValidProfileId $sanitizedString")
                    }
                }
            }
        }
        return null
    }

    private fun ensureProfile() {
        // Only starts a fetch and does not wait, so callers still see the current, possibly null,
        // profile.
        if (profile.value == null) {
            Timber.i("ensureProfile: ProfileId is empty create new")
            updateProfileId()
        }
    }

    private fun getDRProfileId(): String? {
        ensureProfile()

        // Null when no profile is loaded, even if ensureProfile has just started a fetch.
        val profile: ProfileId = profile.value ?: return null
        val profileId: String = profile.id
        val type = profile.type
        val hashed: String = profile.hashed
        //Shape is <type>|<id>|<hashed>
        return "$type|$profileId|$hashed"
    }
}
