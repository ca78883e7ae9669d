/*
 * Supplies IOPreferences from the Koin root scope as a zero-argument function. The optional
 * qualifier and parameter supplier captured at construction go to every lookup.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import dk.dr.radio.io.storage.IOPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<IOPreferences>() calling Koin root scope
class IOPreferencesInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<IOPreferences>(0), () -> IOPreferences {
    /**
     * Each invocation re-resolves the instance through the root scope. Passing a null qualifier
     * and a null function asks Koin for the unqualified definition without parameters.
     */
    override fun invoke(): IOPreferences {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
