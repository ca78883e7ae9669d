/*
 * Adds an episode to the listening queue or removes it, and asks a signed-out user for approval
 * and sign-in before an add. The invoke operator either goes straight on, fails, or suspends on a
 * dialog result and then on a sign-in prompt. toggleQueue then turns a slug into an episode ID,
 * calls the queue repository and sends a snackbar event. resultCallback reports the approval
 * decision before the queue change is made, not whether the change succeeded.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.QueueRepository
import kotlinx.coroutines.flow.firstOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QueueUseCase(
    private val actionHandler: SingleEventActionHandler?,
    private val episodesRepository: EpisodesRepository,
    private val queueRepository: QueueRepository,
    private val loginManager: LoginManager,
    private val snackbarManager: SnackbarManager,
) {
    suspend operator fun invoke(
        episodeIdOrSlug: String?,
        add: Boolean,
        isFromRecommended: Boolean = false,
        resultCallback: (success: Boolean) -> Unit = {},
    ): Boolean {
        // Removal never needs login, so it goes ahead as approved. The true returned here does not
        // depend on whether toggleQueue finds the episode.
        if (loginManager.isLoggedIn() || !add) {
            // Pre-approve if we are logged in, or if we are removing from queue
            resultCallback(true)
            toggleQueue(episodeIdOrSlug, add, isFromRecommended)
            return true
        }

        // Without a handler no dialog can be shown, so a signed-out add is refused.
        if (actionHandler == null) {
            resultCallback(false)
            return false
        }
        // When we add to queue, and we are not logged in
        val isApproved = suspendCoroutine { cont ->
            actionHandler.navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    header = R.string.not_logged_in_favorite_requested_title,
                    body = R.string.queue__authentication__prompt,
                    positive = R.string.queue__authentication__action,
                    negative = R.string.not_logged_in_favorite_requested_btn_neg,
                )
            ) { _, bundle ->
                val response = DRDialogResult.requireFromBundle(bundle).response
                cont.resume(response == DRDialogResult.Response.POSITIVE)
            }
        }

        resultCallback(isApproved)

        if (isApproved.not()) return false

        // Login state is read again after the prompt. If sign-in did not happen, the method
        // returns false with no queue change, even though the callback already got true.
        loginManager.promptSignInAndAwait(LoginReason.QUEUE)
        val isLoggedIn = loginManager.isLoggedIn()
        if (isLoggedIn) {
            toggleQueue(episodeIdOrSlug, true, isFromRecommended)
        }
        return isLoggedIn
    }

    private suspend fun toggleQueue(episodeIdOrSlug: String?, add: Boolean, isFromRecommended: Boolean) {
        // A value starting with the episode URN prefix is used as it is. Anything else is looked
        // up, and a null input or a lookup with no result ends the call quietly.
        val episodeId = if (episodeIdOrSlug?.startsWith("urn:dr:radio:episode") == true) {
            episodeIdOrSlug
        } else {
            // This is not an ID yet, was a slug, and needs to be looked up
            episodeIdOrSlug?.let { episodesRepository.get(it).firstOrNull() }?.id ?: return
        }

        if (add.not()) {
            queueRepository.removeQueueItem(episodeId)
            snackbarManager.sendSnackbarEvent(SnackbarEvent.QueueRemoved)
        } else {
            queueRepository.addQueueItem(episodeId, isFromRecommended)
            snackbarManager.sendSnackbarEvent(SnackbarEvent.QueueAdded)
        }
    }
}
