/*
 * Supplies a ReportErrorUseCase from Koin only when invoked, resolving it in the component's own
 * scope if it has one, otherwise in the root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.page

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PageViewModelSpecialInjectDefault1(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<ReportErrorUseCase> {
  override fun invoke() : dk.dr.radio.ui.usecase.ReportErrorUseCase {
    // Reading scopeRegistry is Koin internal API, hence the file-level opt-in.
    var scope = if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
    return scope.get(ReportErrorUseCase::class, qualifier, parameters)
  }

}
