/*
 * Waits for the first non-null profile while tokens stay set, then reports a relogin conversion
 * with the profile id and both user ids.
 */
package dk.dr.radio.core.managers

import com.hoc081098.flowext.takeUntil
import dk.dr.radio.core.tracking.ConversionType
import dk.dr.radio.repository2.model.ProfileIdModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

internal class ReloginTracker(private val manager: LoginManager) {
    suspend fun run() {
        // If tokens turn null before any profile appears, takeUntil ends the flow, firstOrNull
        // yields null, and nothing is tracked.
        val profile = manager.learnActionManager.profile
            .filterNotNull()
            .takeUntil(NullTokensFilterFlow(manager.userTokens)) // stop once `UserTokens` becomes null
            .firstOrNull() ?: return

        // Only logs the mismatch. The conversion below is still sent.
        if (profile.type == ProfileIdModel.TypeModel.SESSION) {
            Timber.e(IllegalStateException("profile type is SESSION, but we are logged in!"))
        }

        manager.drTracker.trackConversion(
            ConversionType.RELOGIN,
            mapOf(
                "userId" to profile.id,
                "userID" to (manager.md5HashedUserId ?: ""),
                "drLoginUserId" to (manager.userId ?: ""),
            ),
        )
    }
}
