/*
 * Provides a PlaybackHelper on demand: each invoke resolves it from the Koin root scope using the
 * stored qualifier and parameter factory, so resolution happens at call time.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import dk.dr.radio.api.PlaybackHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPlaybackHelper(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlaybackHelper> {

    override fun invoke() =
        component.getKoin().scopeRegistry.rootScope.get<PlaybackHelper>(qualifier, parameters)
}
