/*
 * Builds a copy of the secure cache with the stored auth state emptied. When the cached user type
 * still maps to USER, it also logs an error and clears the learn-action token, profile id and user
 * type.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache
import dk.dr.radio.repository2.model.ProfileIdModel
import dk.dr.radio.repository2.model.typeModelFromLegacyId
import timber.log.Timber

internal fun clearLoggedOutAuthState(cache: SecureCache): SecureCache =
  cache.toBuilder().apply {
    // If it is still logged in as user
    if (
      ProfileIdModel.TypeModel.USER ==
        cache.learnActionUserType.typeModelFromLegacyId
    ) {
      Timber.e(AuthException("user is logged out but profile type is still USER!"))
      setLearnActionToken("")
      setLearnActionProfileId("")
      setLearnActionUserType(-1)
    }

  }.setAuthStateAsJson("")
    .build()
