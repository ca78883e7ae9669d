/*
 * Acts as a () -> MediaRepository factory that queries Koin anew on every invoke. A component that
 * owns a scope resolves there, so scoped definitions apply. Other components fall back to the root
 * scope, reached through the internal registry that the opt-in allows.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.repository2.MediaRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MediaRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MediaRepository {

    override fun invoke(): MediaRepository {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = MediaRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
