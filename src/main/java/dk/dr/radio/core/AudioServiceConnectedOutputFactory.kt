/*
 * Koin factory that builds the ConnectedOutputListener from the Application and CoroutineScope
 * already bound in the container.
 */
package dk.dr.radio.core

import android.app.Application
import dk.dr.radio.player.headset.ConnectedOutputListener
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AudioServiceConnectedOutputFactory : Function2<Scope, ParametersHolder, ConnectedOutputListener> {
    /**
     * Each get throws if its type has no binding in the calling scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectedOutputListener =
        ConnectedOutputListener(
            scope.get<Application>(),
            scope.get<CoroutineScope>()
        )
}
