/*
 * Resolves a HistoryManager from the Koin root scope whenever it is invoked. The component
 * supplies the Koin instance, and the qualifier and parameter supplier are forwarded unchanged on
 * every call.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import dk.dr.radio.core.storage.HistoryManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<HistoryManager>() calling Koin root scope
class HistoryManagerInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<HistoryManager>(0), () -> HistoryManager {
    /**
     * Lookup goes straight to the root scope, so no Android-scoped definition is consulted. A null
     * parameter function means no definition parameters.
     */
    override fun invoke(): HistoryManager {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
