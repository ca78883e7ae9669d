/*
 * Deferred lookup of MessagingManager: invoking it resolves the type from the stored scope,
 * qualifier and parameters, so the caller controls when resolution happens.
 */
package dk.dr.radio.core

import dk.dr.radio.business2.MessagingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginMessagingManagerInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MessagingManager> {
    override fun invoke(): MessagingManager = scope.get(qualifier, parameters)
}
