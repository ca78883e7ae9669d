/*
 * Resolves a ReportErrorUseCase from a Koin scope on each invocation, with the stored qualifier
 * and parameters.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class ReportErrorUseCaseProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : () -> ReportErrorUseCase {
  override fun invoke(): ReportErrorUseCase {
    // If no definition matches, Koin throws at this call rather than at construction.
    return scope.get(
      clazz = ReportErrorUseCase::class,
      qualifier = qualifier,
      parameters = parameters
    )
  }
}
