/*
 * Registers the episode screen and episode actions view models with Koin. Each takes its fragment
 * argument object from the caller at lookup time and resolves its remaining dependencies from the
 * container; both are also resolvable as DRViewModel2.
 */
@file:JvmName("EpisodeModuleGendk_dr_radio_ui_episodeKt")

package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.episode.EpisodeActionsFragmentArgs
import dk.dr.radio.ui.episode.EpisodeActionsViewModel
import dk.dr.radio.ui.episode.EpisodeFragmentArgs
import dk.dr.radio.ui.episode.EpisodeModule
import dk.dr.radio.ui.episode.EpisodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val dk_dr_radio_ui_episode_EpisodeModule: Module
    get() = module {
        // The caller passes an EpisodeFragmentArgs, and the nine arguments after it are resolved
        // by type.
        viewModel { (args: EpisodeFragmentArgs) ->
            EpisodeViewModel(args, get(), get(), get(), get(), get(), get(), get(), get(), get())
        } bind DRViewModel2::class
        // The caller passes an EpisodeActionsFragmentArgs, and six more arguments are resolved by
        // type.
        viewModel { (args: EpisodeActionsFragmentArgs) ->
            EpisodeActionsViewModel(args, get(), get(), get(), get(), get(), get())
        } bind DRViewModel2::class
    }

val EpisodeModule.module: Module
    get() = dk_dr_radio_ui_episode_EpisodeModule
