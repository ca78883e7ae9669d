/*
 * Adapts AppAuth's configuration-discovery callback to a coroutine, resuming the caller with a
 * Result that holds either the fetched configuration or the failure.
 */
package dk.dr.radio.core.managers

import java.time.OffsetDateTime

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationServiceConfiguration

internal class FetchConfigurationCallback(
  private val continuation: Continuation<Result<AuthorizationServiceConfiguration>>,
  private val manager: LoginManager
) : AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
  override fun onFetchConfigurationCompleted(
    configuration: AuthorizationServiceConfiguration?,
    e: AuthorizationException?
  ) {
    continuation.resume(
      if (configuration == null) Result.failure(e!!.cause!!)
      else {
        // Only a successful fetch records the refresh time on the manager, so a failed fetch
        // leaves lastConfigRefresh unchanged.
        manager.lastConfigRefresh = OffsetDateTime.now()
        Result.success(configuration)
      }
    )
  }
}
