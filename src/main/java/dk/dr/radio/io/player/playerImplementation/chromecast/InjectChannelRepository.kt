/*
 * Provides a ChannelRepository on demand: each invoke looks it up in the Koin root scope using the
 * stored qualifier and parameter factory, so resolution happens at call time rather than at
 * construction.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import dk.dr.radio.repository.channels.ChannelRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectChannelRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ChannelRepository> {

    override fun invoke() =
        component.getKoin().scopeRegistry.rootScope.get<ChannelRepository>(qualifier, parameters)
}
