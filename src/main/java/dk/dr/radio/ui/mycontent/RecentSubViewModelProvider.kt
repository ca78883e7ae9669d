/*
 * Resolves a RecentSubViewModel from Koin each time it is invoked, using the stored qualifier and
 * parameter factory.
 */
package dk.dr.radio.ui.mycontent

import dk.dr.radio.ui.recent.RecentSubViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class RecentSubViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RecentSubViewModel {

    override fun invoke(): RecentSubViewModel =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }).get(RecentSubViewModel::class, qualifier, parameters)
}
