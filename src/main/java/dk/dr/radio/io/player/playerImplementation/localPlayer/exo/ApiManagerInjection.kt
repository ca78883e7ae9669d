/*
 * Resolves an ApiManager from the Koin root scope each time it is invoked, so it can be passed
 * wherever a () -> ApiManager supplier is expected.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.api.ApiManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ApiManagerInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> ApiManager {
    override fun invoke(): ApiManager {
        return component.getKoin().scopeRegistry.rootScope.get(ApiManager::class, qualifier, parameters)
    }
}
