package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow to a new flow that maps user tokens to logged in status only. */
internal class LoginManagerLoggedInFlow(
  private val flow: Flow<LoginManager.UserTokens?>,
  private val manager: LoginManager
) : Flow<Boolean> {
  /**
   * The emitted status comes from the manager, not from the upstream tokens.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    flow.collect(LoginManagerLoggedInCollector(collector, manager))
  }
}
