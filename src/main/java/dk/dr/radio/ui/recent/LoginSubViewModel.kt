/*
 * Builds a list item for the recent screen that nudges the user to log in. Its BaseItemViewModel
 * behaviour is delegated to an ActionItemViewModel with zero padding, a message and a login
 * button. Tapping the button asks the login manager to prompt sign-in, with RESUME_PLAYING as the
 * reason.
 */
package dk.dr.radio.ui.recent

import dk.dr.radio.R
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.ActionItemViewModel
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.PaddingResource
import io.brivafen.mvvm.list.ItemViewModel

class LoginSubViewModel(private val loginManager: LoginManager) : BaseItemViewModel by ActionItemViewModel(
    true,
    PaddingResource.ZERO,
    messageTextResource = string(R.string.recent__empty__login_nudge),
    actionTextResource = string(R.string.settings_login_button_label),
    actionOnClickListener = { loginManager.promptSignIn(LoginReason.RESUME_PLAYING) }
) {
    // Any two LoginSubViewModel instances count as the same item, so list diffing keeps one login
    // nudge entry.
    override fun isSameItemAs(other: ItemViewModel) = other is LoginSubViewModel
}
