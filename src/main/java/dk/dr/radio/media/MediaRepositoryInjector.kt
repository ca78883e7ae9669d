/*
 * Supplies MediaRepository from the Koin scope of the given component and looks it up anew on each
 * call.
 */
package dk.dr.radio.media

import android.content.ComponentCallbacks
import dk.dr.radio.repository2.MediaRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MediaRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MediaRepository {
    /**
     * Qualifier and parameters may be null; each call repeats the lookup rather than keeping the
     * result.
     */
    override operator fun invoke(): MediaRepository = callbacks.getKoinScope().get(
        clazz = MediaRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
