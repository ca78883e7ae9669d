/*
 * Supplies an IOStreamLogger on demand. Each invoke looks it up in the Koin root scope of the
 * given component with the stored qualifier and parameter factory.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import dk.dr.radio.io.tracking.IOStreamLogger
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IOStreamLoggerProvider(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<IOStreamLogger> {

    override fun invoke(): IOStreamLogger {
        return thisInject.getKoin().scopeRegistry.rootScope.get(IOStreamLogger::class, qualifier, parameters)
    }
}
