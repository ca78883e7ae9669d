/*
 * Shows a dialog for a series' interaction prompt, prefilled with the interaction's user message,
 * and acts on the user's answer in a coroutine on the given scope. On a positive answer the text
 * is sent through the interaction repository. Success clears the stored message and shows a sent
 * snackbar. Failure stores the text on the series and shows a failure snackbar. Any other answer
 * only stores the typed text.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.repository2.InteractionRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.string
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenInteractionUseCase(
    actionHandler: SingleEventActionHandler,
    private val interactionRepository: InteractionRepository,
    private val seriesRepository: SeriesRepository,
    private val scope: CoroutineScope,
    private val snackbarManager: SnackbarManager
) : SingleEventActionHandler by actionHandler {

    operator fun invoke(series: SeriesModel) {
        // A series without an interaction opens no dialog and does nothing.
        val interaction = series.interaction ?: return
        // The trailing lambda gets the dialog's result bundle; requireFromBundle reads the chosen
        // response and the typed text from it.
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                headerResource = string(R.string.dialog_interaction_title__fmt, series.title),
                bodyResource = string(interaction.description),
                prefilledMessageResource = string(interaction.userMessage),
                messageCharLimit = 2000,
                positiveContentDesc = R.string.dialog_fail_pos_content_description_inter_action__btn,
                positive = R.string.dialog_fail_pos_btn,
                negative = R.string.dialog_fail_neg_btn,
                supportsInput = true
            )
        ) { _, bundle ->
            val result = DRDialogResult.requireFromBundle(bundle)
            // Read before launching, so the coroutine uses this one dialog result.
            val inputText = result.inputText
            scope.launch {
                when (result.response) {
                    DRDialogResult.Response.POSITIVE -> {
                        runCatching {
                            interactionRepository.send(series.id, inputText.toString())
                        }
                            // Cancellation is not a send failure; let it stop the coroutine
                            .onFailure {
                                // This handler runs first, so a rethrown cancellation also skips
                                // the storing and snackbar handlers below.
                                if (it::class.isSubclassOf(CancellationException::class)) throw it
                            }
                            .onFailure {
                                // On a failed send the typed text is kept on the series instead of
                                // being lost.
                                seriesRepository.updateInterActionMessage(series.id, inputText)
                            }
                            .onFailure {
                                snackbarManager.sendSnackbarEvent(SnackbarEvent.InteractionMessageFailed)
                            }
                            .onSuccess {
                                // The stored message is cleared only after the send succeeded.
                                seriesRepository.clearInterActionMessage(series.id)
                            }
                            .onSuccess {
                                snackbarManager.sendSnackbarEvent(SnackbarEvent.InteractionMessageSent)
                            }
                    }
                    else -> seriesRepository.updateInterActionMessage(series.id, inputText)
                }
            }
        }
    }
}
