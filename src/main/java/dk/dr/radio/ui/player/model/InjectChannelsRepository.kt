/*
 * Resolves a ChannelsRepository from Koin on each invocation, usable wherever a () ->
 * ChannelsRepository is expected.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.repository2.ChannelsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectChannelsRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ChannelsRepository {
    override fun invoke(): ChannelsRepository {
        // A KoinScopeComponent resolves from its own scope; any other component falls back to the
        // Koin root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ChannelsRepository::class, qualifier, parameters)
    }
}
