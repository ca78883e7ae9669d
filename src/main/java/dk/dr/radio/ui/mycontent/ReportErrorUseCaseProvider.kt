/*
 * Resolves a ReportErrorUseCase from Koin on every invocation, with the stored qualifier and
 * parameter factory, so it can be passed around as a plain function.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ReportErrorUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ReportErrorUseCase {

    override fun invoke(): ReportErrorUseCase =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }).get(ReportErrorUseCase::class, qualifier, parameters)
}
