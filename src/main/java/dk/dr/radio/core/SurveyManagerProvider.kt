/*
 * On each invocation, a SurveyManager is resolved afresh from the component's Koin scope, with the
 * stored qualifier and parameters.
 */
package dk.dr.radio.core

import android.content.ComponentCallbacks
import dk.dr.radio.core.managers.SurveyManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [SurveyManager] from the [ComponentCallbacks]' Koin scope. */
internal class SurveyManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SurveyManager {

    /**
     * No instance is kept here; Koin's scope decides whether the same SurveyManager comes back on
     * each call.
     */
    override fun invoke(): SurveyManager =
        callbacks.getKoinScope().get(
            clazz = SurveyManager::class,
            qualifier = qualifier,
            parameters = parameters,
        )
}
