/*
 * Wraps a Koin lookup of DownloadUseCase as a no-argument function, so it is resolved only when
 * invoked.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.ui.usecase.DownloadUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DownloadUseCaseProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
) : () -> Any? {

  /**
   * Each call asks the scope again with the stored qualifier and parameters; nothing is cached
   * here.
   */
  override fun invoke(): Any? = scope.get(DownloadUseCase::class, qualifier, parameters)
}
