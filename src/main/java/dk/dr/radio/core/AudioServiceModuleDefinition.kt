/*
 * Registers ConnectedOutputListener as a Koin singleton, so its factory runs at most once and
 * every later lookup shares that instance.
 */
package dk.dr.radio.core

import dk.dr.radio.player.headset.ConnectedOutputListener
import org.koin.core.module.Module

internal object AudioServiceModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.apply {
            single<ConnectedOutputListener>(definition = AudioServiceConnectedOutputFactory)
        }
    }
}
