/*
 * Whenever an auth state exists, copies the login status into the learn-action manager, then
 * passes its profile to the tracker.
 */
package dk.dr.radio.core.managers

internal class AuthStateSync(private val manager: LoginManager) {
    suspend fun run(tokens: LoginManager.UserTokens?) {
        manager.authState?.let {
            // The profile is read only after the authenticated flag has been set.
            manager.learnActionManager.setIsAuthenticated(manager.isLoggedIn())
            manager.drTracker.updateProfile(manager.learnActionManager.profile.value)
        }
    }
}
