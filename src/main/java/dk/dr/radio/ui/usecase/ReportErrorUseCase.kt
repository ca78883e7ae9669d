/*
 * Shows an error-report dialog with a text input and, on a positive response, shares the stack
 * trace by email together with the user's text. The class delegates SingleEventActionHandler to
 * the given handler, which is how navigateTo is reachable here. The dialog's result listener is
 * the only caller of send.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.shareStackTraceByEmail
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.resource.string

class ReportErrorUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application,
) : SingleEventActionHandler by actionHandler {

    operator fun invoke() {
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                header = R.string.dialog_fail_header,
                body = R.string.dialog_fail_body,
                positive = R.string.dialog_fail_pos_btn,
                positiveContentDesc = R.string.dialog_fail_pos_content_description_btn,
                negative = R.string.dialog_fail_neg_btn,
                hint = R.string.dialog_fail_hint_description,
                supportsInput = true,
            )
        ) { _, bundle ->
            val result = DRDialogResult.requireFromBundle(bundle)
            // Any other response closes the dialog without sending anything.
            if (result.response == DRDialogResult.Response.POSITIVE) {
                // Kun da den sendes
                send(result.inputText)
            }
        }
    }

    /**
     * The mail subject comes from a string resource, and the body is the typed input passed
     * through string().
     */
    private fun send(fejlbeskrivelseEditText: CharSequence) {
        shareStackTraceByEmail(
            application.resources,
            string(R.string.settings_error_report_mail_subject),
            string(fejlbeskrivelseEditText),
        )
    }
}
