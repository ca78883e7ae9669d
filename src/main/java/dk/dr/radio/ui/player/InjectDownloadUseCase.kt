/*
 * Resolves a DownloadUseCase from Koin on every invoke. It uses the component's own scope when it
 * is a KoinScopeComponent and falls back to the root scope otherwise.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.ui.usecase.DownloadUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectDownloadUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DownloadUseCase {
    override fun invoke(): DownloadUseCase {
        // The qualifier and the parameters factory are passed to Koin's get unchanged.
        return ((component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
                .get(DownloadUseCase::class, qualifier, parameters)
    }
}
