/*
 * Waits for the first non-null profile while tokens are absent and logs an error if that profile
 * is a USER profile.
 */
package dk.dr.radio.core.managers

import com.hoc081098.flowext.takeUntil
import dk.dr.radio.repository2.model.ProfileIdModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

internal class UserNotLoggedInChecker(private val manager: LoginManager) {
    suspend fun run() {
        // If tokens become non-null before any profile appears, the flow ends and the check is
        // skipped.
        val profile = manager.learnActionManager.profile
            .filterNotNull()
            .takeUntil(NonNullTokensFilterFlow(manager.userTokens)) // stop once `UserTokens` becomes non-null
            .firstOrNull() ?: return

        if (profile.type == ProfileIdModel.TypeModel.USER) {
            Timber.e(IllegalStateException("profile type is USER, but we are not logged in!"))
        }
    }
}
