/*
 * Copies the cache with the auth state and all learn-action fields reset, whatever the stored user
 * type.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache

internal fun SecureCache.signedOutCache(): SecureCache =
  toBuilder()
    .setAuthStateAsJson("")
    .setLearnActionToken("").setLearnActionProfileId("").setLearnActionUserType(-1)
    .build()
