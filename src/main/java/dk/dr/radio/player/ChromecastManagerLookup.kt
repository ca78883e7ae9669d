/*
 * Resolves ChromecastManager from Koin's root scope on every invoke, passing the stored qualifier
 * and parameter factory; being a () -> ChromecastManager, it can be passed wherever a supplier
 * function is expected.
 */
package dk.dr.radio.player

import dk.dr.radio.io.player.playerImplementation.chromecast.ChromecastManager

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChromecastManagerLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ChromecastManager {
    override fun invoke(): ChromecastManager = component.getKoin().scopeRegistry.rootScope.get(ChromecastManager::class, qualifier, parameters)
}
