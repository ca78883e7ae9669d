/*
 * Shows one dialog taken from DialogManager's dialog channel. When the view model is created, it
 * copies the dialog's texts into bound properties and its two actions into callbacks. Through
 * Commands it tells the view whether the dialog can be cancelled and when to close it. The texts
 * start empty, so the view shows blanks until content arrives.
 */
package dk.dr.radio.core.ui.dialog

import dk.dr.radio.BR
import android.content.Context

import dk.dr.radio.core.managers.DRDialogContent
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.ui.DRViewModel

import io.brivafen.utils.bind

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

import org.koin.core.component.inject

class DRDialogViewModel(context: Context) : DRViewModel<DRDialogViewModel.Commands>() {

    private val dialogManager by inject<DialogManager>()

    var header: String by bind("", BR.header)
    var message: String by bind("", BR.message)
    var btnTextPositive: String by bind("", BR.btnTextPositive)
    var btnTextNegative: String by bind("", BR.btnTextNegative)

    private var posAction: () -> Unit = {}

    /**
     * Assigning this is bound to the negativeBtnVisible id rather than its own, which ties the
     * change to the button visibility that isNegativeBtnVisible works out from btnTextNegative.
     */
    var negAction: () -> Unit by bind({}, BR.negativeBtnVisible)

    fun setPosAction(action: () -> Unit) {
        posAction = action
    }

    private var shouldDismissOnNegativeSelected = true

    init {
        launch {
            // Takes the next submitted dialog once, at creation. If none comes, the texts stay
            // empty and the cancelable choice is never sent.
            val content: DRDialogContent? = dialogManager.dialogChannel.firstOrNull()
            content?.let {
                header = it.getHeader(context)
                message = it.getMessage(context)
                btnTextPositive = it.getPosBtnText(context)
                btnTextNegative = it.getNegBtnText(context)
                // get() can yield null, and then pressing the button runs nothing. The action is
                // always passed an empty string.
                setPosAction { it.positiveAction.get()?.invoke("") }
                negAction = { it.negativeAction.get()?.invoke() }
                shouldDismissOnNegativeSelected = it.dismissOnNegativeSelected

                // This is sent only if a handler is attached when the content arrives.
                commandHandler?.chooseCancelableTo(it.isCancelable())
            }
        }
    }

    /**
     * The positive choice always closes the dialog after its action runs.
     */
    fun onPositiveSelected() {
        posAction.invoke()
        commandHandler?.onDone()
    }

    fun onNegativeSelected() {
        negAction.invoke()
        // The dialog stays open when the content asked not to dismiss on the negative choice.
        if (shouldDismissOnNegativeSelected) {
            commandHandler?.onDone()
        }
    }

    fun isNegativeBtnVisible(): Boolean {
        // A dialog whose negative text is empty has no negative button.
        return btnTextNegative.isNotEmpty()
    }

    interface Commands {
        fun chooseCancelableTo(cancelable: Boolean)
        fun onDone()
    }
}
