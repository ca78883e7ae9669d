/*
 * Resolves a CustomActionHandler from Koin on every call, so the lookup can be passed around as a
 * plain zero-argument function. Resolution is deferred until invoke rather than done at
 * construction.
 */
package dk.dr.radio.ui.root

import dk.dr.radio.core.tracking.CustomActionHandler
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class CustomActionHandlerLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CustomActionHandler> {

    override fun invoke(): CustomActionHandler {
        // Components that are scope-aware resolve from their own scope, and any other component
        // falls back to the Koin root scope.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope

        return scope.get(
            clazz = CustomActionHandler::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
