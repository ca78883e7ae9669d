/*
 * Looks up a FollowManager in Koin each time the function object is called, so callers can defer
 * resolution until they call it.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.business2.FollowManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectFollowManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FollowManager {
    override fun invoke(): FollowManager {
        // Scoped components use their own scope, other components the root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(FollowManager::class, qualifier, parameters)
    }
}
