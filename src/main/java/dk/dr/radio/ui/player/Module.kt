/*
 * Koin module for player view models; two take caller parameters, the others only injected
 * dependencies.
 */
package dk.dr.radio.ui.player

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val playerModule = module {
    viewModel { (args: dk.dr.radio.ui.player.PlayerFragmentArgs) ->
        PlayerViewModel(args, get(), get())
    }
    // The Boolean comes from the caller; getKoin() passes the container, and each get() resolves
    // by parameter type.
    viewModel { (compareToPlayedPeriodically: Boolean) -> ControlsViewModel(compareToPlayedPeriodically, get(), get(), get(), getKoin(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { IndexPointsViewModel(get(), get(), getKoin()) }
    viewModel { QueueViewModel(get(), get(), get(), get(), get(), get(), getKoin()) }
}
