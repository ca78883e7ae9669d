/*
 * Looks up FollowManager from Koin each time it is invoked, so it works as a () -> FollowManager
 * factory. The qualifier and parameters given at construction go to the lookup unchanged, and a
 * null for either is passed on as is.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.business2.FollowManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FollowManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> FollowManager {

    override fun invoke(): FollowManager {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Koin throws here if no definition matches the type and qualifier.
        return scope.get(
            clazz = FollowManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
