package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a flow to a new flow that maps user tokens to tokens only. */
internal class LoginManagerTokensFlow(private val flow: Flow<LoginManager.UserTokens?>) :
  Flow<String?> {
  /**
   * Emits one value for each upstream value, including null for null.
   */
  override suspend fun collect(collector: FlowCollector<String?>) {
    flow.collect(LoginManagerTokensCollector(collector))
  }
}
