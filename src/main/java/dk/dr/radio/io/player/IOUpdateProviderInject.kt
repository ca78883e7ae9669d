/*
 * Looks up an IOUpdateProvider in the Koin root scope whenever the function object runs. It
 * forwards its optional qualifier and parameter supplier unchanged.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<IOUpdateProvider>() calling Koin root scope
class IOUpdateProviderInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<IOUpdateProvider>(0), () -> IOUpdateProvider {
    /**
     * The lookup bypasses any narrower scope and goes to the root. Nothing is cached, so repeated
     * calls resolve again.
     */
    override fun invoke(): IOUpdateProvider {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
