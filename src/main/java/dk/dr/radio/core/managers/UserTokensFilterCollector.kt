/*
 * Checks each (tokens, profile) pair against the profile's type and forwards only consistent ones,
 * so downstream code never sees tokens for a session profile or a user profile without tokens.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.model.ProfileId
import dk.dr.radio.repository2.model.ProfileIdModel
import kotlinx.coroutines.flow.FlowCollector

class UserTokensFilterCollector ( private val collector: FlowCollector<Pair<LoginManager.UserTokens?, ProfileId?>> ): FlowCollector<Pair<LoginManager.UserTokens?, ProfileId?>>  {

    override suspend fun emit(value: Pair<LoginManager.UserTokens?, ProfileId?>) {
        val userTokens = value.first

        // A missing profile gives null here and is forwarded whatever the tokens are.
        when( value.second?.type ) {

            ProfileIdModel.TypeModel.SESSION -> {
                // Example: SESSION with tokens is dropped, SESSION with null tokens is forwarded.
                if( userTokens != null ) {
                    //no tokens for local profile
                    return
                }
            }
            ProfileIdModel.TypeModel.USER -> {
                if( userTokens == null ) {
                    //tokens required for remote profile
                    return
                }
            }

            null -> {}
        }
        // Reached only when no branch returned early.
        collector.emit( value )
    }
}
