/*
 * Deferred lookup of PagesRepository: invoke resolves it from the stored scope with the stored
 * qualifier and parameters, only when called.
 */
package dk.dr.radio.core

import dk.dr.radio.repository2.PagesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LoginPagesRepositoryInject(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PagesRepository> {
    override fun invoke(): PagesRepository = scope.get(qualifier, parameters)
}
