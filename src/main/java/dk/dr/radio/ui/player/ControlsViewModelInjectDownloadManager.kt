/*
 * Resolves a media3 offline DownloadManager from Koin whenever it is invoked, giving a deferred,
 * no-argument way to obtain it.
 */
package dk.dr.radio.ui.player

internal class ControlsViewModelInjectDownloadManager(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: org.koin.core.parameter.ParametersDefinition?,
) : Function0<androidx.media3.exoplayer.offline.DownloadManager> {
    /**
     * Resolution goes through the component's scope if it implements KoinScopeComponent, else
     * through the root scope. The optional qualifier and parameters are forwarded to the lookup
     * unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): androidx.media3.exoplayer.offline.DownloadManager =
        when (component) {
            is org.koin.core.component.KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
            .get<androidx.media3.exoplayer.offline.DownloadManager>(
                qualifier = qualifier,
                parameters = parameters,
            )
}
