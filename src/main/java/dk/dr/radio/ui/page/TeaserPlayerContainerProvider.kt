/*
 * Resolves a TeaserPlayerContainer from Koin whenever it is invoked, so holders of this () ->
 * TeaserPlayerContainer never touch Koin directly.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.media.TeaserPlayerContainer
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TeaserPlayerContainerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TeaserPlayerContainer {

    override fun invoke(): TeaserPlayerContainer {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            // Resolving in the component's own scope makes definitions declared for that scope
            // visible.
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Koin throws if nothing matches the type and qualifier; nothing is kept between calls.
        return scope.get(
            clazz = TeaserPlayerContainer::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
