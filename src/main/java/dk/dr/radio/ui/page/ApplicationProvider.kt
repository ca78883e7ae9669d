/*
 * Resolves the Application from Koin each time it is invoked, so callers can hold it as a plain ()
 * -> Application function. The qualifier and the parameters factory are passed through unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Provider for Application in ViewModel context.
 */
class ApplicationProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Application {

    override fun invoke(): Application {
        // A component with its own scope resolves from that scope. Any other component falls back
        // to the Koin root scope, which is reached through the registry that the file-level opt-in
        // allows.
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(Application::class, qualifier, parameters)
    }
}
