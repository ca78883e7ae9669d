/*
 * Sets or clears an episode bookmark, but only for a logged-in user. If the user is logged out, it
 * shows a confirmation dialog through the action handler and suspends until the dialog answers. It
 * then prompts for sign-in and waits for it before applying the change. resultCallback reports the
 * dialog answer, or true when already logged in, while the return value reports whether the change
 * was applied.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.R
import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BookmarkUseCase(
    private val actionHandler: SingleEventActionHandler?,
    private val bookmarkManager: BookmarkManager,
    private val loginManager: LoginManager,
    private val snackbarManager: SnackbarManager
) {
    /**
     * @return A result that is true if (after potentially a login) the bookmark is set/unset
     */
    suspend operator fun invoke(
        episodeId: String,
        bookmark: Boolean,
        resultCallback:(isBookmarked: Boolean) -> Unit = {}
    ) : Boolean {
        // Already logged in: the callback fires before the bookmark call, and no dialog is shown.
        if (loginManager.isLoggedIn()) {
            resultCallback(true)
            addBookmark(episodeId, bookmark)
            return true
        }
        if (actionHandler == null) {
            resultCallback(false)
            return false // Without an action handler no login dialog can be shown
        }
        // Suspends until the dialog's result bundle arrives; POSITIVE resumes with true, any other
        // response with false.
        val result = suspendCoroutine<Boolean> { continuation ->
            actionHandler.navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    header = R.string.not_logged_in_bookmark_requested_title,
                    body = R.string.not_logged_in_bookmark_requested_message,
                    positive = R.string.not_logged_in_bookmark_requested_btn_pos,
                    negative = R.string.not_logged_in_bookmark_requested_btn_neg
                )
            ) { _, dialogResultBundle ->
                val dialogResult =
                    DRDialogResult.requireFromBundle(dialogResultBundle)
                continuation.resume(dialogResult.response == DRDialogResult.Response.POSITIVE)
            }
        }
        // The callback gets the dialog answer before sign-in, so true here does not mean the
        // bookmark was saved.
        resultCallback(result)
        if (result.not()) {
            return false
        }
        loginManager.promptSignInAndAwait(LoginReason.SAVED_EPISODES)
        // Login state is read again after the prompt, since the user may have left sign-in without
        // logging in.
        val loggedIn = loginManager.isLoggedIn()
        if (loggedIn) {
            addBookmark(episodeId, bookmark)
        }
        return loggedIn
    }

    private suspend fun addBookmark(
        episodeId: String,
        bookmark: Boolean
    ) {
        // bookmark false removes instead of adding; only the removal snackbar event carries the
        // episode id.
        if (bookmark) {
            bookmarkManager.addBookmark(episodeId)
            snackbarManager.sendSnackbarEvent(SnackbarEvent.BookmarkAdded)
        } else {
            bookmarkManager.removeBookmark(episodeId)
            snackbarManager.sendSnackbarEvent(SnackbarEvent.BookmarkRemoved(episodeId))
        }
    }
}
