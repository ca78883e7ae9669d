/*
 * Chooses the flow for one page id from the sign-in state: nothing while sign-in is STARTED,
 * otherwise the repository's page flow, loaded through the personalized request.
 */
package dk.dr.radio.repository2

import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.ListModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

suspend fun FlowCollector<ListModel>.emitPagesFlow(
    repository: PagesRepository,
    id: String,
    state: Triple<LoginManager.SignInStatus, List<ChannelModel>, List<CategoryModel>>,
) {
    // Only the status is read; the triple's channel and category lists play no part here.
    val flow = if (state.first == LoginManager.SignInStatus.STARTED) {
        emptyFlow()
    } else {
        repository.getPageFlow(
            id
        ) {
            repository.personalizedPage(id)
        }
    }
    emitAll(flow)
}
