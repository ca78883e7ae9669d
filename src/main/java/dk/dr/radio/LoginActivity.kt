/*
 * Runs one login round trip. onResume either finishes at once, starts the authorization request,
 * or finishes after it returns. onActivityResult hands the returned data to LoginManager in a
 * coroutine. The launched flag and the login reason are kept in the saved state, so a recreated
 * activity neither starts the request twice nor loses the reason.
 */
package dk.dr.radio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.CrashlyticsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * This activity handles Login.
 * It launches the authentication intent once and hands its result to the [LoginManager].
 */
class LoginActivity : Activity() {

    private val loginManager by inject<LoginManager>()

    private val appScope by inject<CoroutineScope>()
    /**
     * Picks the branch in onResume. Once it is true, the next resume is treated as the return from
     * the authorization screen.
     */
    private var intentLaunched = false
    /**
     * Taken from the launching extras and passed to processLoginResult, with an empty string used
     * when it is null.
     */
    private var reason: String? = null

    override fun onNewIntent(intent: Intent?) {
        CrashlyticsHelper.leaveCrashBreadcrumb(this, "onNewIntent")
        // The intent is replaced so that a later onResume reads the new extras and data.
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored.
        if (requestCode == AUTH_REQUEST_CODE) {
            deliverAuthenticationResult(data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(EXTRA_INTENT_LAUNCHED, intentLaunched)
        outState.putString(EXTRA_REASON_FOR_LOGIN, reason)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this restore, a recreated activity would see intentLaunched as false and launch
        // authorization again.
        if (savedInstanceState != null) {
            intentLaunched = savedInstanceState.getBoolean(EXTRA_INTENT_LAUNCHED, false)
            reason = savedInstanceState.getString(EXTRA_REASON_FOR_LOGIN, null)
        }
    }

    override fun onResume() {
        super.onResume()
        CrashlyticsHelper.leaveCrashBreadcrumb(this, "onResume")
        val intent = intent

        //Without extras there is nothing to log in for.
        //Once the authentication Intent has returned, this activity is done.
        //If the returned intent has no data, we assume that it was cancelled.
        if (!intentLaunched && intent.extras == null) {
            finish()
        } else if (!intentLaunched) {
            CrashlyticsHelper.leaveCrashBreadcrumb(this, "onResume", "did not finish")
            intentLaunched = true
            launchAuthenticationIntent()
        } else {
            // Result code 0 equals Activity.RESULT_CANCELED.
            if (intent.data == null) {
                setResult(0)
            }
            finish()
        }
    }

    private fun launchAuthenticationIntent() {
        val pendingIntentExtras: Bundle? = intent.extras
        // The reason is read before launching so it can be saved if the activity is recreated
        // while authorization is showing.
        reason = pendingIntentExtras?.getString(EXTRA_REASON_FOR_LOGIN, null)

        val authService = loginManager.getAuthService()
        val authorizationRequest = loginManager.authRequest
        // With no request, the activity cancels and finishes instead of launching.
        if (authorizationRequest == null) {
            Timber.e("launchAuthenticationIntent: authorizationRequest is null Should not happen!!!")
            setResult(0)
            finish()
            return
        }

        val authorizationRequestIntent = authService.getAuthorizationRequestIntent(authorizationRequest)
        startActivityForResult(authorizationRequestIntent, AUTH_REQUEST_CODE)
    }

    /**
     * A null result is dropped. The activity still finishes on the next onResume, because
     * intentLaunched is already true.
     */
    internal fun deliverAuthenticationResult(result: Intent?) {
        if (result == null) {
            return
        }
        // launch returns immediately, so onResume can finish the activity while the result is
        // still being processed.
        appScope.launch {
            loginManager.processLoginResult(result, reason ?: "")
        }
    }

    companion object {
        private const val EXTRA_INTENT_LAUNCHED = "EXTRA_INTENT_LAUNCHED"
        internal const val EXTRA_REASON_FOR_LOGIN = "EXTRA_REASON_FOR_LOGIN"
        /**
         * Must match the check in onActivityResult, or results are never delivered.
         */
        private const val AUTH_REQUEST_CODE = 1234
    }
}
