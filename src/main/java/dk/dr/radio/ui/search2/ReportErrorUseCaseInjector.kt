/*
 * Wraps a Koin scope, an optional qualifier and an optional parameters supplier as a zero-argument
 * function; each call of invoke asks the scope for a ReportErrorUseCase with those values, so
 * resolution waits until the function actually runs.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Resolves [ReportErrorUseCase] from the given scope when invoked. */
class ReportErrorUseCaseInjector : () -> ReportErrorUseCase {
    constructor(scope: Scope, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : super() {
        this.scope = scope
        this.qualifier = qualifier
        this.parameters = parameters
    }

    private val scope: Scope

    private val qualifier: Qualifier?

    private val parameters: (() -> ParametersHolder)?

    override operator fun invoke(): ReportErrorUseCase = scope.get(ReportErrorUseCase::class, qualifier, parameters)
}
