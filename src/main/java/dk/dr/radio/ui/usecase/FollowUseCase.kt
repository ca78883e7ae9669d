/*
 * Follows or unfollows a series, requiring a signed-in user. A signed-in user gets the change
 * applied at once. Otherwise a dialog asks whether to sign in, and the coroutine suspends until it
 * is answered. If the user accepts, a sign-in prompt is awaited, and the change is applied only if
 * the user is then logged in. setFollow pairs each change with a snackbar.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.repository2.UsersRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FollowUseCase(
    actionHandler: SingleEventActionHandler,
    private val followManager: FollowManager,
    private val loginManager: LoginManager,
    private val snackbarManager: SnackbarManager,
    private val usersRepository: UsersRepository
) : SingleEventActionHandler by actionHandler{
     /**
      * resultCallback gets true when already signed in or when the dialog is accepted, before
      * sign-in is attempted. So it reports the user's choice, not the final login state. The
      * return value is true only when the follow change was actually applied.
      */
     suspend operator fun invoke(seriesIdOrSlug: String, follow: Boolean, resultCallback: (isLoggedIn: Boolean) -> Unit = {}): Boolean {
        if (loginManager.isLoggedIn()) {
            resultCallback.invoke(true)
            setFollow(seriesIdOrSlug, follow)
        } else {
            // Ask the user whether to sign in before following
            val isLoggedIn = suspendCoroutine<Boolean> { continuation ->
                val dialogArgs = DRDialogFragment2Directions.actionDialog2(
                    header = R.string.not_logged_in_favorite_requested_title,
                    body = R.string.not_logged_in_favorite_requested_message,
                    positive = R.string.not_logged_in_favorite_requested_btn_pos,
                    negative = R.string.not_logged_in_favorite_requested_btn_neg,

                    )

                // Any response other than POSITIVE counts as declining. The continuation must be
                // resumed exactly once, since suspendCoroutine throws on a second resume, and
                // invoke stays suspended until the dialog reports back.
                navigateTo(dialogArgs) { _, response ->
                    val selection = DRDialogResult.requireFromBundle(response).response
                    continuation.resume(selection == DRDialogResult.Response.POSITIVE)
                }
            }
            resultCallback.invoke(isLoggedIn)
            var hasChangedFollowing = false
            if (isLoggedIn) {
                loginManager.promptSignInAndAwait(reason = LoginReason.FAVORITE)
                // Login state is checked again because the sign-in prompt can finish without the
                // user having signed in.
                if (loginManager.isLoggedIn()) {
                    hasChangedFollowing = true
                    setFollow(seriesIdOrSlug, follow)
                }
            }
            return hasChangedFollowing
        }

        return true
    }

    private suspend fun setFollow(seriesIdOrSlug: String, follow: Boolean) {
        if (follow) {
            followManager.follow(seriesIdOrSlug)
            snackbarManager.sendSnackbarEvent(SnackbarEvent.FollowAdded)
        } else {
            followManager.unfollow(seriesIdOrSlug)
            // Unfollowing also clears the cached episodes from followed series, so that cache is
            // not reused with the removed series.
            usersRepository.clearEpisodesFromFollowedSeriesCache()
            snackbarManager.sendSnackbarEvent(SnackbarEvent.FollowRemoved(seriesIdOrSlug))
        }
    }
}
