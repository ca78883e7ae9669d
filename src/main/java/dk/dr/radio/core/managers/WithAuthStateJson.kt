/*
 * Copies the cache with its auth-state JSON replaced by the given string.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache

internal fun SecureCache.withAuthStateJson(json: String): SecureCache =
  toBuilder().setAuthStateAsJson(json).build()
