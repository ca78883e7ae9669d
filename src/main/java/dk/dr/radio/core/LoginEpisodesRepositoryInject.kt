/*
 * Deferred lookup of EpisodesRepository: each invoke asks the stored Koin scope with the stored
 * qualifier and parameters, which lets LoginManagerFactory wrap it in lazy.
 */
package dk.dr.radio.core

import dk.dr.radio.repository2.EpisodesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginEpisodesRepositoryInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<EpisodesRepository> {
    override fun invoke(): EpisodesRepository = scope.get(qualifier, parameters)
}
