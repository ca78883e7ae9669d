/*
 * A list row inviting the user to log in, where a tap calls the supplied action. Its content
 * changes only when visibility flips. It fills the same slot as the continue-listening section and
 * its empty state, so the list swaps between them in place.
 */
package dk.dr.radio.ui.mycontent.continuelistening

import dk.dr.radio.ui.mycontent.EmptyContentItemViewModel
import dk.dr.radio.ui.mycontent.EmptyContentType

import io.brivafen.mvvm.list.ItemViewModel

class LoginInlineDialogItemViewModel(
    private val onLoginRequestedAction: () -> Unit,
    val isVisible: Boolean
) : ItemViewModel {

    fun onLoginSelected() {
        onLoginRequestedAction()
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is LoginInlineDialogItemViewModel
                && other.isVisible == isVisible
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return ContinueListeningSectionItemViewModel::class.java.isInstance(other)
                || other is LoginInlineDialogItemViewModel
                || (other is EmptyContentItemViewModel
                && other.type == EmptyContentType.CONTINUE_LISTENING)
    }
}
