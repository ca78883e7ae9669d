/*
 * Supplies a ChannelRepository on demand. Each invoke looks it up in the Koin root scope of the
 * given component, using the stored qualifier and the optional parameter factory.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.repository.channels.ChannelRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChannelRepositoryProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ChannelRepository> {

    override fun invoke(): ChannelRepository {
        return thisInject.getKoin().scopeRegistry.rootScope.get(ChannelRepository::class, qualifier, parameters)
    }
}
