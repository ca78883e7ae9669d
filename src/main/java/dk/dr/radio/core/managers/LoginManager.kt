package dk.dr.radio.core.managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.eventFlow
import com.auth0.android.result.Credentials
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dk.dr.radio.LoginActivity
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.core.datastore.SecureCache
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.ConversionType
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.io.util.EnvironmentManager
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.UsersRepository
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import timber.log.Timber

/**
 * The app's sign-in state (AppAuth against the login server) and the calls around it.
 * The issuer is the first login environment, or the system property `dk.dr.radio.login.url`.
 */
class LoginManager(
    private val context: Context,
    private val ioScope: CoroutineScope,
    private val drPrefs: DRPrefs,
    internal val dataStoreSecure: DataStore<SecureCache>,
    private val authService: AuthorizationService,
    private val appScope: CoroutineScope,
    private val settingsDataStore: DataStore<Preferences>,
    internal val drTracker: DRTracker,
    internal val segmentTracker: SegmentTracker,
    internal val moEngageManager: MoEngageManager,
    private val queueRepository: QueueRepository,
    private val moshi: Moshi,
    private val messagingManager: Lazy<MessagingManager>,
    private val episodesRepository: Lazy<EpisodesRepository>,
    private val pagesRepository: Lazy<PagesRepository>,
    private val usersRepository: Lazy<UsersRepository>,
    lazyLearnActionManager: Lazy<ProfileIdManager>,
) {
    @JsonClass(generateAdapter = true)
    data class UserInfo(
        @Json(name = "given_name") val name: String? = null,
        @Json(name = "tracking") val consent: List<String>? = null,
        val sub: String?,
    )

    data class UserTokens(val accessToken: String, val idToken: String)

    enum class SignInStatus { STARTED, FINISHED }

    internal val learnActionManager: ProfileIdManager by lazyLearnActionManager

    internal var lastConfigRefresh: OffsetDateTime? = null

    val userTokens = MutableStateFlow<UserTokens?>(null)

    val signInStatus = MutableStateFlow(SignInStatus.FINISHED)

    private val authStateFlow: StateFlow<DRAuthState?> =
        AuthStateMapFlow(dataStoreSecure.data, this).stateIn(ioScope, SharingStarted.Eagerly, null)

    val authState: DRAuthState? get() = authStateFlow.value

    val loggedInState: StateFlow<Boolean> = getLoggedInState().stateIn(appScope, SharingStarted.Eagerly, false)

    val accessToken: StateFlow<String?> = LoginManagerTokensFlow(userTokens).stateIn(ioScope, SharingStarted.Eagerly, null)

    private val consentsState: StateFlow<Map<String, Boolean>?> =
        LoginManagerFilterFlow(ConsentPreferences.readHandledConsents(settingsDataStore)).stateIn(ioScope, SharingStarted.Eagerly, null)

    val isReady: StateFlow<Boolean> =
        combine(signInStatus, flow { emitAll(learnActionManager.profile) }, ::isSignInFinished)
            .stateIn(ioScope, SharingStarted.Eagerly, false)

    val anonymousId: String get() = drPrefs.appInstanceUUID

    val userId: String? get() = userTokens.value?.let { getUserInfo(it.idToken) }?.firstNotNullOfOrNull(UserInfo::sub)

    val md5HashedUserId: String?
        get() = userId?.let { id -> MessageDigest.getInstance("MD5").digest(id.toByteArray()).joinToString("") { "%02x".format(it) } }

    val userName: String
        get() = userTokens.value?.let { getUserInfo(it.idToken) }?.firstNotNullOfOrNull(UserInfo::name) ?: ""

    val authRequest: AuthorizationRequest?
        get() = authState?.authorizationServiceConfiguration?.let {
            AuthorizationRequest.Builder(it, CLIENT_ID, ResponseTypeValues.CODE, Uri.parse(REDIRECT_URI))
                .setScope(SCOPE)
                .build()
        }

    init {
        ioScope.launch { combine(userTokens, authStateFlow) { tokens, _ -> tokens }.collect { AuthStateSync(this@LoginManager).run(it) } }
        appScope.launch {
            LifecycleEventFilter(ProcessLifecycleOwner.get().lifecycle.eventFlow).collect { LoginManagerLifecycleHandler(this@LoginManager)(it) }
        }
        ioScope.launch {
            if (authStateFlow.first { it != null }.isAuthTokensValid()) ReloginTracker(this@LoginManager).run()
            else UserNotLoggedInChecker(this@LoginManager).run()
        }
        ioScope.launch {
            UserTokensFilter(combine(userTokens, learnActionManager.profile) { tokens, id -> tokens to id })
                .collect { (tokens, id) -> if (id != null) IdentifyUserTracker(this@LoginManager).run(tokens to id) }
        }
    }

    fun getLoggedInState(): Flow<Boolean> = LoginManagerLoggedInFlow(userTokens, this)

    fun isLoggedIn(): Boolean = userTokens.value != null

    fun getConsents(): Map<String, Boolean>? = consentsState.value

    fun getAuthService(): AuthorizationService = authService

    fun getUserInfo(idToken: String): List<UserInfo> {
        val adapter = moshi.adapter(UserInfo::class.java)
        return idToken.split('.').take(2).mapNotNull {
            runCatching { adapter.fromJson(String(Base64.decode(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING))) }.getOrNull()
        }
    }

    suspend fun updateAuthConfiguration() {
        suspendCancellableCoroutine<Result<AuthorizationServiceConfiguration>> {
            AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(issuer), FetchConfigurationCallback(it, this), DRAuthConnectionBuilder.INSTANCE)
        }.onSuccess { dataStoreSecure.updateData(LoginManagerUpdateAuthConfigLambda(it.toJsonString())) }
            .onFailure { Timber.w(it, "updateAuthConfiguration failed") }
    }

    suspend fun updateAuthConfigurationIfNeeded() {
        if (lastConfigRefresh?.isAfter(OffsetDateTime.now().minusDays(1)) != true) updateAuthConfiguration()
    }

    /** Starts [LoginActivity]; returns false when the login server's configuration is not known yet. */
    fun promptSignIn(reason: LoginReason): Boolean = promptSignIn(reason.string)

    private fun promptSignIn(cause: String): Boolean {
        if (authRequest == null) {
            ioScope.launch { updateAuthConfiguration() }
            return false
        }
        signInStatus.value = SignInStatus.STARTED
        context.startActivity(
            Intent(context, LoginActivity::class.java)
                .putExtra(LoginActivity.EXTRA_REASON_FOR_LOGIN, cause)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return true
    }

    suspend fun promptSignInAndAwait(reason: LoginReason) = promptSignInAndAwait(reason.string)

    /** Suspends until the sign-in that it starts has been processed, logged in or not. */
    suspend fun promptSignInAndAwait(cause: String) {
        if (promptSignIn(cause)) signInStatus.first { it == SignInStatus.FINISHED }
    }

    suspend fun processLoginResult(result: Intent, reason: String) {
        signInStatus.value = SignInStatus.STARTED
        try {
            val response = AuthorizationResponse.fromIntent(result)
            val state = authState
            if (response == null || state == null) {
                Timber.w(AuthorizationException.fromIntent(result), "processLoginResult: no authorization response")
                return
            }
            state.update(response, null)
            val loggedIn = suspendCancellableCoroutine<DRAuthState> {
                authService.performTokenRequest(
                    response.createTokenExchangeRequest(),
                    DRClientAuthentication(UUID.randomUUID().toString()),
                    AuthStateUpdateCallback(state, it),
                )
            }
            val accessToken = loggedIn.accessToken
            val idToken = loggedIn.idToken
            if (accessToken == null || idToken == null) {
                Timber.w(loggedIn.authorizationException, "processLoginResult: token request failed")
                return
            }
            dataStoreSecure.updateData { it.withAuthStateFrom(loggedIn) }
            userTokens.value = UserTokens(accessToken, idToken)
            drTracker.trackConversion(ConversionType.LOGIN, mapOf("reason" to reason, "drLoginUserId" to (userId ?: "")))
        } finally {
            signInStatus.value = SignInStatus.FINISHED
        }
    }

    /** The Auth0 path's result: its tokens stand for the signed-in user. */
    fun onLoginSuccess(credentials: Credentials) {
        userTokens.value = UserTokens(credentials.accessToken ?: return, credentials.idToken ?: return)
    }

    suspend fun getAccessToken(): String? {
        val state = authState?.takeIf { isLoggedIn() && it.isAuthTokensValid() } ?: return userTokens.value?.accessToken
        val before = state.accessToken
        val result = suspendCancellableCoroutine {
            state.performActionWithFreshTokens(authService, DRClientAuthentication(UUID.randomUUID().toString()), TokenRefreshAction(it))
        }
        result.exceptionOrNull()?.let { e ->
            Timber.w(e, "getAccessToken: token refresh failed")
            if ((e as? AuthorizationException)?.type == AuthorizationException.TYPE_OAUTH_TOKEN_ERROR) signOut()
            return null
        }
        if (state.accessToken != before) dataStoreSecure.updateData { it.withAuthStateFrom(state) }
        return state.accessToken
    }

    suspend fun getBearerToken(): String? = getAccessToken()?.let { "Bearer $it" }

    fun forceRenewalOnNextTokenRequest() {
        authState?.needsTokenRefresh = true
    }

    suspend fun triggerTokenUpdateIfNeeded() {
        if (isLoggedIn() && authState?.needsTokenRefresh == true) getAccessToken()
    }

    fun signOut() {
        appScope.launch {
            val accessToken = userTokens.value?.accessToken
            drTracker.trackConversion(ConversionType.LOGOUT, mapOf("drLoginUserId" to (userId ?: "")))
            userTokens.value = null
            dataStoreSecure.updateData { it.signedOutCache() }
            moEngageManager.resetIdentity()
            runCatching {
                accessToken?.let { runCatching { messagingManager.value.deleteDeviceToken(it) }.onFailure { e -> Timber.w(e, "signOut: deleting device token failed") } }
                queueRepository.removeAllQueueItems(tellTrackers = false)
                usersRepository.value.clearLocalBookmarks()
                usersRepository.value.removeFavorites()
                usersRepository.value.clearEpisodesFromFollowedSeriesCache()
                episodesRepository.value.clearAllProgress()
                pagesRepository.value.clear()
            }.onFailure { Timber.e(it, "signOut: clearing user data failed") }
        }
    }

    /** Asks the login server for an invite code that lets a Cast receiver sign in as this user. */
    fun generateChromeCastInviteCode(codeChallenge: String, callback: (String?) -> Unit) {
        appScope.launch {
            val token = getAccessToken()
            callback(token?.let {
                runCatching {
                    withContext(Dispatchers.IO) {
                        val connection = URL("$issuer/invite?code_challenge=${Uri.encode(codeChallenge)}").openConnection() as HttpURLConnection
                        connection.requestMethod = "POST"
                        connection.setRequestProperty("Authorization", "Bearer $it")
                        connection.inputStream.bufferedReader().use { reader -> reader.readText().trim() }
                    }
                }.onFailure { e -> Timber.w(e, "generateChromeCastInviteCode failed") }.getOrNull()
            })
        }
    }

    companion object {
        private const val CLIENT_ID = "radio-android"
        private const val REDIRECT_URI = "dk.dr.radio:/oauth2redirect"
        private const val SCOPE = "tracking openid profile offline_access"
        val issuer: String
            get() = System.getProperty("dk.dr.radio.login.url") ?: EnvironmentManager.getLoginEnvironmentList()[0]
    }
}
