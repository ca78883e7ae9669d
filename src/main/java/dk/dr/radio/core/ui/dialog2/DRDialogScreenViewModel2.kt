/*
 * Turns the dialog's navigation arguments into display texts and input state. On a button press it
 * emits a one-off DismissWithResult action holding the response and the current input. Each text
 * uses the TextResource argument when one is given and otherwise builds one from the id with
 * string(). inputText is a state flow the view can write into, starting from the prefilled message
 * or from an empty text.
 */
package dk.dr.radio.core.ui.dialog2

import android.app.Application

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import kotlinx.coroutines.flow.MutableStateFlow

class DRDialogScreenViewModel2(args: DRDialogFragment2Args, application: Application) : DRViewModel2() {

  val header: TextResource = args.headerResource ?: string(args.header)

  /**
   * A null bodyArgs becomes an empty array, so the id is formatted with no arguments.
   */
  val body: TextResource = args.bodyResource ?: string(args.body, *(args.bodyArgs ?: arrayOf()))

  val hint: TextResource = args.hintResource ?: string(args.hint)

  val posButton: TextResource = args.positiveResource ?: string(args.positive)

  val posButtonContentDescription: TextResource =
      args.positiveContentDescriptionResource ?: string(args.positiveContentDesc)

  val negButton: TextResource = args.negativeResource ?: string(args.negative)

  val supportsInput: Boolean = args.supportsInput

  /**
   * Only a positive limit turns the counter on: the default -1 and 0 leave it off, while 140 turns
   * it on.
   */
  val isCounterEnabled: Boolean = args.messageCharLimit > 0

  val inputText: MutableStateFlow<CharSequence> = MutableStateFlow(
      args.prefilledMessageResource?.asText(application) ?: TextResource.EMPTY.asText(application))

  val messageLimitChar: Int = args.messageCharLimit

  /**
   * This view model deliberately sets up no snackbar listener.
   */
  override fun initializeSnackbarEventsListener() {
    // do nothing
  }

  /**
   * inputText.value is read at click time, so the result includes whatever the view has written
   * into the flow.
   */
  fun onPositiveClick() {
    sendAction(DismissWithResult(
        result = DRDialogResult(response = DRDialogResult.Response.POSITIVE,
            inputText = inputText.value)))
  }

  fun onNegativeClick() {
    sendAction(DismissWithResult(
        result = DRDialogResult(response = DRDialogResult.Response.NEGATIVE,
            inputText = inputText.value)))
  }


  data class DismissWithResult(val result: DRDialogResult): SingleEventAction.Custom()
}
