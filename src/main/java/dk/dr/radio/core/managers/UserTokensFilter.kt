/*
 * Wraps a flow of (tokens, profile) pairs and lets through only pairs whose tokens fit the profile
 * type, using UserTokensFilterCollector for each collection.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.model.ProfileId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserTokensFilter ( private val flow: Flow<Pair<LoginManager.UserTokens?, ProfileId?>> ): Flow<Pair<LoginManager.UserTokens?, ProfileId?>>  {

    override suspend fun collect(collector: FlowCollector<Pair<LoginManager.UserTokens?, ProfileId?>>) {
        flow.collect( UserTokensFilterCollector( collector ) )
    }
}
