/*
 * On ON_START, leaves a crash breadcrumb with the current login state, then refreshes the auth
 * configuration if logged out or requests an access token if logged in.
 */
package dk.dr.radio.core.managers

import androidx.lifecycle.Lifecycle
import dk.dr.radio.core.tracking.CrashlyticsHelper

class LoginManagerLifecycleHandler ( private val loginManager : LoginManager ) {

    /**
     * Invoked as handler(event); events other than ON_START are ignored.
     */
    suspend operator fun invoke( event: Lifecycle.Event ) {

        if( event == Lifecycle.Event.ON_START ) {
            CrashlyticsHelper.leaveCrashBreadcrumb(
                loginManager, "init launch processLifecycleFlow ${ loginManager.isLoggedIn() }"
            )
            if( !loginManager.isLoggedIn() ) {
                loginManager.updateAuthConfigurationIfNeeded( )
            } else {
                loginManager.getAccessToken()
            }
        }
    }
}
