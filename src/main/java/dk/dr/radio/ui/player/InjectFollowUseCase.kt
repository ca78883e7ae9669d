/*
 * Looks up a FollowUseCase from Koin on every invoke and keeps no reference to it here. The scope
 * is chosen the same way as for downloads: a KoinScopeComponent's own scope first, then the root
 * scope.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.ui.usecase.FollowUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectFollowUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FollowUseCase {
    override fun invoke(): FollowUseCase {
        // Koin's get throws when no matching definition exists.
        return ((component as? KoinScopeComponent)?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
                .get(FollowUseCase::class, qualifier, parameters)
    }
}
