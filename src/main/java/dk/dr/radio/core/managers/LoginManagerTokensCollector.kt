/*
 * Emits each value's access token, passing null through when the value itself is null.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

internal class LoginManagerTokensCollector(private val collector: FlowCollector<String?>) :
  FlowCollector<LoginManager.UserTokens?> {
  override suspend fun emit(value: LoginManager.UserTokens?) {
    collector.emit(value?.accessToken)
  }
}
