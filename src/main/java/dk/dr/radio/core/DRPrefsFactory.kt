package dk.dr.radio.core

import android.content.Context
import dk.dr.radio.core.storage.DRPrefs
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for DRPrefs, which depends on the shared Context and Json bindings.
 */
internal object DRPrefsFactory : Function2<Scope, ParametersHolder, DRPrefs> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DRPrefs = DRPrefs(
        scope.get<Context>(),
        scope.get<Json>()
    )
}
