/*
 * Resolves an AudioServiceConnection from Koin on every call, so a Koin component can hand out a
 * plain () -> AudioServiceConnection factory. The constructor only stores the component, qualifier
 * and parameters. Invoke then picks the scope and looks the type up, and nothing is cached between
 * calls.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.media.AudioServiceConnection
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AudioServiceConnectionProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AudioServiceConnection {

    override fun invoke(): AudioServiceConnection {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            // scopeRegistry is internal Koin API, which the file-level opt-in permits.
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = AudioServiceConnection::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
