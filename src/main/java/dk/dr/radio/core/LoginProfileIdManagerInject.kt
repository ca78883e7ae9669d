/*
 * Deferred lookup of ProfileIdManager: nothing is resolved at construction; each invoke queries
 * the stored scope with the stored qualifier and parameters.
 */
package dk.dr.radio.core

import dk.dr.radio.business2.ProfileIdManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginProfileIdManagerInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProfileIdManager> {
    override fun invoke(): ProfileIdManager = scope.get(qualifier, parameters)
}
