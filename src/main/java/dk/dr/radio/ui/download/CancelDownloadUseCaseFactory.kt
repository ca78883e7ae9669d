/*
 * Wraps a Koin scope lookup as a no-argument function, so each call resolves a
 * CancelDownloadUseCase with the stored qualifier and parameters.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.ui.usecase.CancelDownloadUseCase

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class CancelDownloadUseCaseFactory(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CancelDownloadUseCase {
    override fun invoke(): CancelDownloadUseCase {
        // The lookup runs on every invoke, not once at construction.
        return scope.get(qualifier = qualifier, parameters)
    }
}
