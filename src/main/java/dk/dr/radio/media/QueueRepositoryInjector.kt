/*
 * Supplies QueueRepository from the component's Koin scope as a no-argument function.
 */
package dk.dr.radio.media

import android.content.ComponentCallbacks
import dk.dr.radio.repository2.QueueRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QueueRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> QueueRepository {
    /**
     * Each invocation asks the scope again and forwards the optional qualifier and parameter
     * factory unchanged.
     */
    override operator fun invoke(): QueueRepository = callbacks.getKoinScope().get(
        clazz = QueueRepository::class,
        qualifier = qualifier,
        parameters = parameters
    )
}
