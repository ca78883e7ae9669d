/*
 * Fetches the ProgressManager from Koin on each call, from the component's own scope when the
 * component is a KoinScopeComponent and from the root scope otherwise. Koin-internal API use is
 * permitted file-wide by the opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.episode

import dk.dr.radio.media.ProgressManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProgressManagerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProgressManager {
    /**
     * A fresh lookup runs on every invoke, and the Koin definition decides whether the same
     * instance comes back.
     */
    override fun invoke(): ProgressManager =
        (if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope)
            .get(ProgressManager::class, qualifier, parameters)
}
