/*
 * Builds a DRTracker on demand from the Koin root scope. It is a zero-argument function object
 * that passes its stored qualifier and optional parameter supplier to the root scope on each
 * invocation.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import dk.dr.radio.core.tracking.DRTracker
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<DRTracker>() calling Koin root scope
class DRTrackerInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<DRTracker>(0), () -> DRTracker {
    /**
     * Nothing is cached here, so each call queries the root scope again. A null qualifier selects
     * the default definition.
     */
    override fun invoke(): DRTracker {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
