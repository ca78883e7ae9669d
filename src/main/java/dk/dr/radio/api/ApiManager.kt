/*
 * Supplies the app's HTTP layer with a lazily created Retrofit service, three OkHttp interceptors
 * and helpers for images. HeaderInterceptor adds fixed client headers to each request.
 * AuthHeaderInterceptor adds a bearer token on users paths, or answers with a local 401 when there
 * is no login. PersonalizeHeaderInterceptor adds profile and consent headers on personalized
 * paths. Both of these get their managers from Koin lazily and block the OkHttp thread with
 * runBlocking for suspending lookups.
 */
package dk.dr.radio.api

import android.app.Application
import android.net.Uri
import android.os.Build
import coil3.ImageLoader
import coil3.SingletonImageLoader
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.core.RetrofitDefinition
import dk.dr.radio.core.managers.LoginManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import org.json.JSONArray
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.emptyParametersHolder
import timber.log.Timber

class ApiManager {

    /**
     * The v2 service of the older repositories (in repository), on the Retrofit of [RetrofitDefinition].
     */
    val api: DRApi by lazy {
        // Created on first access and then reused, so Koin must already be started by then.
        RetrofitDefinition(GlobalContext.get().scopeRegistry.rootScope, emptyParametersHolder()).create(DRApi::class.java)
    }

    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Device-Info joins the SDK level, release, manufacturer, device and model into one
            // value.
            val requestWithHeader = chain.request().newBuilder()
                .addHeader("x-apikey", "YOUR_API_KEY")
                .addHeader(
                    "Device-Info", "Android|" + Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE +
                            "|" + Build.MANUFACTURER +
                            "|" + Build.DEVICE +
                            "-" + Build.MODEL
                )
                .addHeader("App-Version", "8.33.3 (1)")
                .addHeader("Content-Type", "application/json")
                .build()
            return chain.proceed(requestWithHeader)
        }
    }

    class AuthHeaderInterceptor(koin: Koin) : Interceptor {
        private val loginManager: LoginManager by koin.inject()

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // Indexes count from the path start: in /a/b/users/profile/id, index 2 is users, 3 is
            // profile and 4 is id.
            val isUserEndpoint = request.url.pathSegments[2] == "users"

            // Logged-in users get a token on any users path; logged-out users get one only on
            // profile/id, and segments 3 and 4 are read only in that case.
            if (isUserEndpoint && (loginManager.isLoggedIn() || (request.url.pathSegments[3] == "profile" && request.url.pathSegments[4] == "id"))) {
                // Since OkHttp interceptors are blocking - and we need async access to LoginManager#getAccessToken,
                // we use a runBlocking here to ensure we get access token before sending request.
                val newRequest = request.newBuilder()
                runBlocking {
                    // If no token comes back, the request is still sent, just without
                    // Authorization.
                    loginManager.getAccessToken()?.let { newRequest.addHeader("Authorization", "Bearer $it") }
                }
                return chain.proceed(newRequest.build())
            } else if (isUserEndpoint && request.headers["Authorization"] == null) {
                // Reached for a users path with no login and no caller-set Authorization header;
                // the 401 is built locally, so nothing reaches the network.
                return Response.Builder()
                    .code(401)
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .body(EMPTY_RESPONSE)
                    .message("User is not logged in. The call is intercepted and not sent to server!\n${request.url}")
                    .build()
            }
            // Non-users paths, and users requests already carrying Authorization, pass through
            // unchanged.
            return chain.proceed(request)
        }
    }

    class PersonalizeHeaderInterceptor(koin: Koin) : Interceptor {
        private val profileIdManager: ProfileIdManager by koin.inject()
        private val loginManager: LoginManager by koin.inject()

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val newRequest = if (request.url.pathSegments.contains("personalized")) {
                val consentsWithValueTrue = runBlocking {
                    // Wait up to 10 seconds for a profile id before reading consents
                    try {
                        profileIdManager.profile
                            .timeout(10.seconds)
                            .filterNotNull()
                            .first()
                    } catch (ex: TimeoutCancellationException) {
                        // A timeout is only logged; the consent lookup still runs and the headers
                        // are still added.
                        Timber.e(ex, "intercept failed getting profileId")
                    }
                    (loginManager.getConsents() ?: mapOf()).filter { it.value }.keys.toList()
                }
                // Only true consents are sent: x to true and y to false gives ["x"], and no
                // consents give []. A missing profile id gives an empty x-dr-profile.
                request.newBuilder()
                    .addHeader("x-dr-profile", profileIdManager.getValidProfileId() ?: "")
                    .addHeader("x-dr-consent", JSONArray(consentsWithValueTrue).toString())
                    .build()
            } else {
                chain.request()
            }
            return chain.proceed(newRequest)
        }
    }

    companion object {
        /**
         * The app's Coil loader; null before the app has started Koin.
         */
        @JvmStatic
        val imageLoader: ImageLoader?
            get() = GlobalContext.getOrNull()?.getOrNull<Application>()?.let { SingletonImageLoader.get(it) }

        /**
         * The image service url of the asset with the given ratio (or the first asset), scaled to
         * the given size; null without assets.
         */
        @JvmStatic
        fun buildImageUri(imageAssets: List<ImageAsset>?, width: Int, height: Int, aspectRatio: String): String? {
            // Falls back to the first asset when no ratio matches, yet the ratio parameter still
            // carries the requested ratio; a null or empty list gives null.
            val asset = imageAssets?.firstOrNull { it.ratio == aspectRatio } ?: imageAssets?.firstOrNull() ?: return null
            // The base can be overridden by a system property. The id is appended unencoded, while
            // query values are encoded, e.g. 1:1 becomes 1%3A1.
            return Uri.parse(System.getProperty("dk.dr.radio.api.url", "https://api.dr.dk/radio/v5/"))
                .buildUpon()
                .appendEncodedPath("images")
                .appendEncodedPath(asset.id)
                .appendQueryParameter("ratio", aspectRatio)
                .appendQueryParameter("w", width.toString())
                .appendQueryParameter("h", height.toString())
                .build()
                .toString()
        }
    }
}
