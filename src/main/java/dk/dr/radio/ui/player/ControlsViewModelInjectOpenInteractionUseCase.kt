/*
 * Resolves an OpenInteractionUseCase from Koin on each invocation, serving as a no-argument
 * factory for it.
 */
package dk.dr.radio.ui.player

internal class ControlsViewModelInjectOpenInteractionUseCase(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : Function0<dk.dr.radio.ui.usecase.OpenInteractionUseCase> {
    /**
     * The component's own scope is used if it has one, otherwise the root scope. The qualifier and
     * the parameter definition are forwarded unchanged, with null meaning none.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): dk.dr.radio.ui.usecase.OpenInteractionUseCase =
        when (component) {
            is org.koin.core.component.KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
            .get<dk.dr.radio.ui.usecase.OpenInteractionUseCase>(
                qualifier = qualifier,
                parameters = parameters,
            )
}
