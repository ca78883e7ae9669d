/*
 * Resolves DRPrefs from the Koin scope of the given component each time it is invoked.
 */
package dk.dr.radio.media

import android.content.ComponentCallbacks
import dk.dr.radio.core.storage.DRPrefs
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DRPrefsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DRPrefs {
    /**
     * Runs a fresh lookup on every call and passes the optional qualifier and parameters through;
     * this class keeps no result.
     */
    override operator fun invoke(): DRPrefs = callbacks.getKoinScope().get(
        clazz = DRPrefs::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
