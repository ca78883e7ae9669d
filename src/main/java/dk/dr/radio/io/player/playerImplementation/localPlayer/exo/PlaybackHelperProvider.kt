/*
 * Supplies a PlaybackHelper on demand. Each invoke looks it up in the Koin root scope of the given
 * component with the stored qualifier and parameter factory.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.api.PlaybackHelper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlaybackHelperProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlaybackHelper> {

    override fun invoke(): PlaybackHelper {
        return thisInject.getKoin().scopeRegistry.rootScope.get(PlaybackHelper::class, qualifier, parameters)
    }
}
