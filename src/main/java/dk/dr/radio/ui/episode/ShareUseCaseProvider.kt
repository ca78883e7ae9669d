/*
 * Obtains a ShareUseCase from Koin on every invocation, using the stored qualifier and parameters.
 * A scope component resolves from its own scope, and other components use the root scope. That
 * root-scope path reads internal API, hence the opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.episode

import dk.dr.radio.ui.usecase.ShareUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ShareUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShareUseCase {
    override operator fun invoke(): ShareUseCase {
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get<ShareUseCase>(qualifier, parameters)
    }
}
