/*
 * Each invocation resolves IOHistoryManager from the Koin root scope, so the lookup is deferred
 * until the object is called rather than made when it is built.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.io.IOHistoryManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IOHistoryManagerInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> IOHistoryManager {
    override fun invoke(): IOHistoryManager {
        return component.getKoin().scopeRegistry.rootScope.get(IOHistoryManager::class, qualifier, parameters)
    }
}
