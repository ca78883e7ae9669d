package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.ui.usecase.ShareUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is resolved until invoked; each call does a fresh lookup with the stored qualifier and
 * parameters.
 */
class ShareUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ShareUseCase {
    // Resolves from the component's own scope when it has one, otherwise from the root scope.
    override fun invoke(): ShareUseCase =
        ((component as? KoinScopeComponent)
            ?.scope
            ?: component.getKoin().scopeRegistry.rootScope)
            .get(qualifier = qualifier, parameters = parameters)
}
