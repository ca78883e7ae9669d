/*
 * Resolves a ReportErrorUseCase from Koin each time it is invoked, so the use case is fetched only
 * when it is needed.
 */
package dk.dr.radio.ui.player

internal class ControlsViewModelInjectReportErrorUseCase(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : Function0<dk.dr.radio.ui.usecase.ReportErrorUseCase> {
    /**
     * KoinScopeComponent instances resolve from their own scope, and others from the root scope. A
     * lookup with no matching definition makes Koin's get throw.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): dk.dr.radio.ui.usecase.ReportErrorUseCase =
        when (component) {
            is org.koin.core.component.KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
            .get<dk.dr.radio.ui.usecase.ReportErrorUseCase>(
                qualifier = qualifier,
                parameters = parameters,
            )
}
