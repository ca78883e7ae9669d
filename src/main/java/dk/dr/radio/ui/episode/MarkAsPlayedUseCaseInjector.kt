/*
 * Looks up a MarkAsPlayedUseCase in Koin on every invoke. It uses the component's own scope when
 * the component is a KoinScopeComponent, and the root scope of its Koin otherwise. The qualifier
 * and the parameter supplier are passed on to get unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.episode

import dk.dr.radio.ui.usecase.MarkAsPlayedUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MarkAsPlayedUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MarkAsPlayedUseCase {
    /**
     * A null qualifier selects the unqualified definition, and a null parameter supplier passes no
     * parameters.
     */
    override fun invoke(): MarkAsPlayedUseCase =
        (if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope)
            .get(MarkAsPlayedUseCase::class, qualifier, parameters)
}
