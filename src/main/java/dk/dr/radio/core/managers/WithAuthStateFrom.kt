/*
 * Copies the cache and stores the given DRAuthState, serialized to JSON, as its auth state.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache

internal fun SecureCache.withAuthStateFrom(state:DRAuthState): SecureCache = toBuilder().setAuthStateAsJson(state.jsonSerializeString()).build()
