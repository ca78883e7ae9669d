/*
 * Supplies a DRTracker by looking it up in the Koin root scope on every invocation, passing the
 * optional qualifier and parameter factory through to the lookup.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.core.tracking.DRTracker
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DRTrackerInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : () -> DRTracker {
    override fun invoke(): DRTracker {
        return component.getKoin().scopeRegistry.rootScope.get(DRTracker::class, qualifier, parameters)
    }
}
