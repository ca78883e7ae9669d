/*
 * Resolves a BookmarkUseCase from Koin each time it is invoked. A component that is a
 * KoinScopeComponent resolves from its own scope, and any other component resolves from its Koin
 * instance's root scope. The file-level opt-in permits the Koin-internal API used for that
 * fallback.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.episode

import dk.dr.radio.ui.usecase.BookmarkUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BookmarkUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> BookmarkUseCase {
    /**
     * Nothing is cached, so whether repeated calls share one instance depends on how the use case
     * is defined in Koin.
     */
    override fun invoke(): BookmarkUseCase =
        (if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope)
            .get(BookmarkUseCase::class, qualifier, parameters)
}
