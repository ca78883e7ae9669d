/*
 * Builds a provider that looks up ReportErrorUseCase in Koin on each call, not when it is created.
 * The qualifier and parameters are captured once and passed unchanged to every lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package dk.dr.radio.ui.search

import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@Suppress("FunctionName")
inline fun ReportErrorUseCaseInject(
	component: KoinComponent,
	qualifier: Qualifier? = null,
	noinline parameters: ParametersDefinition? = null,
) = object : () -> ReportErrorUseCase {
	override fun invoke(): ReportErrorUseCase {
		// Resolve from the component's own scope when it has one, otherwise from the root scope.
		val koinScope: org.koin.core.scope.Scope = when (component) {
			is org.koin.core.component.KoinScopeComponent -> component.scope
			else -> component.getKoin().scopeRegistry.rootScope
		}
		// Each invoke runs a new lookup, so the caller gets whatever the scope's definition yields
		// at that moment.
		return koinScope.get<ReportErrorUseCase>(qualifier = qualifier, parameters = parameters)
	}
}
