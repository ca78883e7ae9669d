/*
 * Discards each emitted token value and emits manager.isLoggedIn() instead, one Boolean per
 * upstream emission, null included.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

internal class LoginManagerLoggedInCollector(
  private val collector: FlowCollector<Boolean>,
  private val manager: LoginManager
) : FlowCollector<LoginManager.UserTokens?> {
  override suspend fun emit(value: LoginManager.UserTokens?) {
    collector.emit(manager.isLoggedIn())
  }
}
