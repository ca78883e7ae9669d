/*
 * Resolves a NotificationPermissionUseCase from Koin whenever the object is invoked as a function.
 * The component, qualifier and parameter factory are fixed at construction. On each call the scope
 * getter picks the component's own scope if it is a KoinScopeComponent, and otherwise the Koin
 * root scope.
 */
package dk.dr.radio.ui.root

import dk.dr.radio.ui.usecase.NotificationPermissionUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
private class NotificationPermissionUseCaseProvider : () -> Any? {

    private val component: KoinComponent
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?

    /**
     * The scope of the component if it is a scoped component, otherwise the root scope
     */
    private val scope: Scope
        get() = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope

    constructor(component: KoinComponent, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) {
        this.component = component
        this.qualifier = qualifier
        this.parameters = parameters
    }

    /**
     * Each call does a fresh lookup, so whether the same instance comes back depends on how the
     * definition is registered.
     */
    override fun invoke(): Any? = scope.get(NotificationPermissionUseCase::class, qualifier, parameters = parameters)
}
