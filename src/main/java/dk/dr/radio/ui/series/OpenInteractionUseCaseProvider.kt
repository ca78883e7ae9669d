/*
 * Supplies an OpenInteractionUseCase by a fresh Koin get per invoke; a KoinScopeComponent resolves
 * from its own scope, any other component from the root scope of its Koin instance, applying the
 * optional qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.series

import dk.dr.radio.ui.usecase.OpenInteractionUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class OpenInteractionUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<OpenInteractionUseCase> {
    override fun invoke(): OpenInteractionUseCase = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }.get(qualifier, parameters)

}
