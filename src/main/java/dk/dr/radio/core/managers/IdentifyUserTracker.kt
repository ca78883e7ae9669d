/*
 * For a token and profile pair, identifies the user to the messaging tool when the preferences
 * consent is given, and to the Segment tracker when logged in. That second step uses the sub of
 * the first user info that has one, fetched with the ID token.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.model.ProfileId
import kotlin.Pair

internal class IdentifyUserTracker(private val manager: LoginManager) {
    suspend fun run(pair: Pair<LoginManager.UserTokens?, ProfileId>) {
        val (tokens) = pair

        val userId: String? = manager.userId

        // Missing consents or a missing preferences entry count as not accepted.
        val isPrefAccepted = manager.getConsents()?.get(ConsentType.PREFERENCES.id) ?: false
        // Runs before the login check, so it also fires for logged-out users.
        if (isPrefAccepted) manager.moEngageManager.identify(manager.anonymousId, userId)

        if (!manager.isLoggedIn()) return

        val idToken = tokens?.idToken ?: return
        val userInfo = manager.getUserInfo(idToken)
            .takeUnless(List<LoginManager.UserInfo>::isEmpty)
            ?: return

        // Stops if no user info carries a sub.
        val subProfileId = userInfo
            .mapNotNull(LoginManager.UserInfo::sub)
            .firstOrNull()
            ?: return

        manager.segmentTracker.identify(subProfileId)
    }
}
