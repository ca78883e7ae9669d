/*
 * Resolves FollowUseCase from Koin each time it is invoked, so callers hold a () -> FollowUseCase
 * function rather than an instance.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.ui.usecase.FollowUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Provider for FollowUseCase in ViewModel context.
 */
class FollowUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FollowUseCase {

    override fun invoke(): FollowUseCase {
        // A component with its own scope resolves there. Any other component falls back to the
        // root scope, which is reached through the internal registry that the file-level opt-in
        // permits.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(FollowUseCase::class, qualifier, parameters)
    }
}
