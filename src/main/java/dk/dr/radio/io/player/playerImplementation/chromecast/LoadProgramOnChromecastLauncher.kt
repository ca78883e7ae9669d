/*
 * Runs LoadProgramOnChromecastBody on the main dispatcher inside the caller's coroutine scope and
 * logs any exception instead of rethrowing it.
 */
package dk.dr.radio.io.player.playerImplementation.chromecast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.renrolor.radio.apiService.model.player.PlayerMetaData
import timber.log.Timber

class LoadProgramOnChromecastLauncher(
    private val playerMetadata: PlayerMetaData,
    private val player: ChromecastPlayer,
    private val startPosition: Int
) {

    fun run(scope: CoroutineScope) {
        try {
            // The outer catch only covers failures while launching. Exceptions thrown by the body
            // inside the coroutine are logged by the inner catch and never propagate to the scope.
            scope.launch(Dispatchers.Main) {
                try {
                    with(LoadProgramOnChromecastBody(playerMetadata, player, startPosition)) {
                        run()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
