package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache
import kotlinx.coroutines.flow.FlowCollector
import net.openid.appauth.AuthorizationServiceConfiguration
import org.json.JSONException

class AuthStateMapCollector ( private val collector: FlowCollector<DRAuthState?>, private val loginManager: LoginManager)
    : FlowCollector<SecureCache>  {

    override suspend fun emit(value: SecureCache) {
        val secureCache = value

        if( secureCache.authServiceConfigAsJson.isEmpty() ) {
            loginManager.updateAuthConfiguration()
        }
        val authStateJson = secureCache.authStateAsJson
        // Config JSON that cannot be parsed gives a null configuration rather than throwing.
        val authConfiguration = try {
            AuthorizationServiceConfiguration.fromJson( secureCache.authServiceConfigAsJson )
        } catch( jsonException : JSONException ) {
            null
        }

        // The state is null whenever the configuration could not be parsed, so downstream must
        // handle null.
        val authStateChangedBlock: DRAuthState? = if( authConfiguration == null ) {
            null
        } else {
            // With no stored state, a fresh state bound to the parsed configuration is emitted.
            if (authStateJson.isEmpty()) {
                DRAuthState(authConfiguration)
            } else {
                val authState = DRAuthState.jsonDeserialize( authStateJson, authConfiguration )
                if ( authState.lastTokenResponse != null ) {
                    // Tokens are published only when both tokens are present, but the stored state
                    // is still emitted either way.
                    if( authState.accessToken != null && authState.idToken != null ) {
                        loginManager.userTokens.value = LoginManager.UserTokens( authState.accessToken!!, authState.idToken!! )
                    }
                    // This is the key check: If we have a valid token response,
                    // we are still logged in. Emit the authState.
                    authState
                } else {
                    // If the token response is missing, we are not logged in.
                    // Clear the stored auth state and emit a fresh state.
                    loginManager.dataStoreSecure.updateData { it.withAuthStateJson("") }
                    DRAuthState(authConfiguration)
                }
            }
        }
        collector.emit( authStateChangedBlock )
    }
}
