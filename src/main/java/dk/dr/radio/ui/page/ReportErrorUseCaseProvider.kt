/*
 * Provides ReportErrorUseCase by resolving it from Koin each time the provider is called as a
 * function. The root-scope fallback reads Koin's internal scope registry, which is why the file
 * opts in to KoinInternalApi.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ReportErrorUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ReportErrorUseCase {

    override fun invoke(): ReportErrorUseCase {
        // Resolve from the component's own scope if it has one, else from the root scope.

        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // The qualifier selects among named definitions of ReportErrorUseCase; a null qualifier
        // asks for the unnamed one.
        return scope.get(
          clazz = ReportErrorUseCase::class,
          qualifier = qualifier,
          parameters = parameters
        )
    }
}
