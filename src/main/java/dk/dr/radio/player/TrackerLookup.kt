/*
 * Resolves DRTracker from Koin's root scope on every invoke, passing the stored qualifier and
 * parameter factory, so the lookup can serve as a supplier function.
 */
package dk.dr.radio.player

import dk.dr.radio.core.tracking.DRTracker

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TrackerLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DRTracker {
    override fun invoke(): DRTracker = component.getKoin().scopeRegistry.rootScope.get(DRTracker::class, qualifier, parameters)
}
