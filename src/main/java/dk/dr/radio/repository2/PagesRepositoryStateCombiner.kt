/*
 * Bundles sign-in status, channels and categories into one Triple in that order, the same shape
 * emitPagesFlow takes as its state.
 */
package dk.dr.radio.repository2

import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel

internal fun combineSignInState(
    status: LoginManager.SignInStatus,
    channels: List<ChannelModel>,
    categories: List<CategoryModel>,
): Triple<LoginManager.SignInStatus, List<ChannelModel>, List<CategoryModel>> {
    return Triple(status, channels, categories)
}
