/*
 * Resolves a Boolean from Koin on each call, acting as a no-argument supplier for a flag value.
 */
package dk.dr.radio.ui.player

internal class ControlsViewModelInjectBoolean(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : Function0<Boolean> {
    /**
     * Several Boolean definitions can coexist, so the qualifier picks the one that is meant.
     * Lookup uses the component's own scope if it has one, otherwise the root scope.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Boolean =
        when (component) {
            is org.koin.core.component.KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
            .get<Boolean>(
                qualifier = qualifier,
                parameters = parameters,
            )
}
