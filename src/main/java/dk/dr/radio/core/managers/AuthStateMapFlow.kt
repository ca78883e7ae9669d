/*
 * Maps each SecureCache emission through AuthStateMapCollector into a DRAuthState, or null when
 * the stored auth configuration can't be parsed.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.datastore.SecureCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthStateMapFlow ( private val flow: Flow<SecureCache>, private val loginManager: LoginManager): Flow<DRAuthState?>  {

    override suspend fun collect(collector: FlowCollector<DRAuthState?>) {
        // Each collect call creates a fresh collector, so every subscriber runs its own upstream
        // collection.
        flow.collect( AuthStateMapCollector( collector, loginManager ) )
    }
}
