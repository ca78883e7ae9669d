/*
 * Fetches a PlaybackHelper from the Koin root scope each time it is invoked. The component
 * supplies Koin, and the captured qualifier and parameter function steer which definition is used
 * and how.
 */
package dk.dr.radio.io.player

import android.content.ComponentCallbacks
import dk.dr.radio.api.PlaybackHelper
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// inject<PlaybackHelper>() calling Koin root scope
class PlaybackHelperInject(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val function: (() -> ParametersHolder)?
) : Lambda<PlaybackHelper>(0), () -> PlaybackHelper {
    /**
     * The root-scope get is repeated per call rather than memoised here. A non-null function
     * supplies the parameters for the definition's construction.
     */
    override fun invoke(): PlaybackHelper {
        return callbacks.getKoin().scopeRegistry.rootScope.get(qualifier, function)
    }
}
