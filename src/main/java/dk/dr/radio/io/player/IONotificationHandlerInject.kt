/*
 * Resolves an IONotificationHandler lazily from the Koin root scope. The component's Koin instance
 * is reached through getKoin, and the stored qualifier and parameters go to each lookup.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<IONotificationHandler>() calling Koin root scope
class IONotificationHandlerInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<IONotificationHandler>(0), () -> IONotificationHandler {
    /**
     * No result is kept between calls, so every call repeats the root-scope resolution. The
     * qualifier picks among named definitions when several exist.
     */
    override fun invoke(): IONotificationHandler {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
