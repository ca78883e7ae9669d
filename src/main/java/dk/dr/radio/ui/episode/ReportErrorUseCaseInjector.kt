/*
 * Retrieves a ReportErrorUseCase from Koin whenever it is invoked. KoinScopeComponent instances
 * resolve it from their own scope, and plain components from the root scope. The qualifier and the
 * optional parameters are forwarded to get as given.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.episode

import dk.dr.radio.ui.usecase.ReportErrorUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ReportErrorUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ReportErrorUseCase {
    /**
     * The scope is chosen again on every call, so no instance is held here between calls.
     */
    override fun invoke(): ReportErrorUseCase =
        (if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope)
            .get(ReportErrorUseCase::class, qualifier, parameters)
}
