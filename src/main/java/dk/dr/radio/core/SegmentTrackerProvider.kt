/*
 * A function object that looks up a SegmentTracker on every call, using the qualifier and
 * parameters given at construction.
 */
package dk.dr.radio.core

import android.content.ComponentCallbacks
import dk.dr.radio.core.tracking.SegmentTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [SegmentTracker] from the [ComponentCallbacks]' Koin scope. */
internal class SegmentTrackerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SegmentTracker {

    /**
     * The scope is fetched anew on each call and nothing is cached. The parameters lambda is
     * passed to Koin unevaluated.
     */
    override fun invoke(): SegmentTracker =
        callbacks.getKoinScope().get(
            clazz = SegmentTracker::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
