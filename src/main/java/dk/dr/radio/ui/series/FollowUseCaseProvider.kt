/*
 * Resolves a FollowUseCase from Koin on each invoke: from the component's own scope when it is a
 * KoinScopeComponent, otherwise from its Koin root scope, reached through the registry this
 * internal-API opt-in allows.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.series

import dk.dr.radio.ui.usecase.FollowUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class FollowUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<FollowUseCase> {
    override fun invoke(): FollowUseCase = when (component) {
        is KoinScopeComponent -> component.scope
        else -> component.getKoin().scopeRegistry.rootScope
    }.get(qualifier, parameters)

}
