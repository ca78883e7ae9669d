/*
 * Fetches a VideoManager from Koin on each call, acting as a () -> VideoManager supplier.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.media.manager.VideoManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectVideoManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VideoManager {
    override fun invoke(): VideoManager {
        // A KoinScopeComponent supplies its scope; any other KoinComponent is served from the root
        // scope.
        val scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(VideoManager::class, qualifier, parameters)
    }
}
