/*
 * Looks up a GetNotifiedUseCase anew on every invoke, using the component's scope if it is a
 * KoinScopeComponent and the Koin root scope otherwise, with the given qualifier and parameters
 * passed through.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.series

import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class GetNotifiedUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<GetNotifiedUseCase> {
    override fun invoke(): GetNotifiedUseCase = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }.get(qualifier, parameters)

}
