/*
 * Wraps a Koin lookup of PageTrackingManager in a function object, so code that wants a () ->
 * PageTrackingManager can put off resolution until it calls it.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.core.tracking.PageTrackingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PageTrackingManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> PageTrackingManager {

    override fun invoke(): PageTrackingManager {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // No result is stored, so repeated calls repeat the lookup. Whether they return one shared
        // instance depends on how the definition is registered.
        return scope.get(
            clazz = PageTrackingManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
