/*
 * Suspend transform returning a new cache built from the given one, with its auth service config
 * JSON replaced.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache

internal class LoginManagerUpdateAuthConfigLambda(private val authServiceConfigAsJson: String) :
  suspend (SecureCache) -> SecureCache {
  override suspend fun invoke(cache: SecureCache): SecureCache {
    return cache
      .toBuilder()
      .setAuthServiceConfigAsJson(authServiceConfigAsJson)
      .build()
  }
}
