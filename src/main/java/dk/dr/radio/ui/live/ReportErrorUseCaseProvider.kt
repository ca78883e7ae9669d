/*
 * Resolves a ReportErrorUseCase from Koin on each invocation, passing the stored qualifier and
 * parameters along.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ReportErrorUseCaseProvider(
    private val component: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
) : () -> ReportErrorUseCase {
    override fun invoke(): ReportErrorUseCase {
        // A component that owns a Koin scope resolves from that scope; any other component
        // resolves from the Koin root scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(qualifier = qualifier, parameters = parameters)
    }
}
