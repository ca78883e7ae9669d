/*
 * Deferred lookup of UsersRepository: invoke resolves it from the stored Koin scope, qualifier and
 * parameters at call time, not at construction.
 */
package dk.dr.radio.core

import dk.dr.radio.repository2.UsersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginUsersRepositoryInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<UsersRepository> {
    override fun invoke(): UsersRepository = scope.get(qualifier, parameters)
}
