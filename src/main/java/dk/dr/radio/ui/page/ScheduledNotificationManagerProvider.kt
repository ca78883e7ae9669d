/*
 * Turns a Koin component into a () -> ScheduledNotificationManager factory that resolves the
 * manager when called rather than when built. Each invoke chooses the scope, then asks it for the
 * type with the stored qualifier and parameters. The root-scope route goes through Koin's internal
 * registry, hence the opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScheduledNotificationManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ScheduledNotificationManager {

    override fun invoke(): ScheduledNotificationManager {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(
            clazz = ScheduledNotificationManager::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
