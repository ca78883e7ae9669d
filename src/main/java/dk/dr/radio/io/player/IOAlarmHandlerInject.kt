/*
 * Produces an IOAlarmHandler by asking the Koin root scope each time the function object is
 * called. It forwards the optional qualifier and optional parameter supplier it was built with.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import dk.dr.radio.io.player.alarm.IOAlarmHandler
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<IOAlarmHandler>() calling Koin root scope
class IOAlarmHandlerInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<IOAlarmHandler>(0), () -> IOAlarmHandler {
    /**
     * Every invocation performs a fresh root-scope lookup. Whether the same instance comes back
     * depends on how IOAlarmHandler is defined in Koin.
     */
    override fun invoke(): IOAlarmHandler {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
