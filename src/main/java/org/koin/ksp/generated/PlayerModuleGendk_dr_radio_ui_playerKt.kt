/*
 * Declares a Koin module with four view-model definitions and exposes it as the module property on
 * PlayerModule. ControlsViewModel takes no arguments, and IndexPointsViewModel draws its two
 * dependencies from the container. QueueViewModel and PlayerViewModel each need a fragment-args
 * object that the caller passes as the first injection parameter, and the rest of their
 * dependencies are resolved by type. Every definition is also bound to DRViewModel2, so each can
 * be looked up by that type as well.
 */
package org.koin.ksp.generated

import android.app.Application

import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.business2.RecommendationsManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.IndexPointsRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.ui.player.ControlsViewModel
import dk.dr.radio.ui.player.IndexPointsViewModel
import dk.dr.radio.ui.player.PlayerFragmentArgs
import dk.dr.radio.ui.player.PlayerModule
import dk.dr.radio.ui.player.PlayerViewModel
import dk.dr.radio.ui.player.QueueFragmentArgs
import dk.dr.radio.ui.player.QueueViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Requesting QueueViewModel or PlayerViewModel without parameters fails, because the destructured
 * param_0 reads parameter 0. An argument of the wrong type fails the typed read in the same way.
 */
public fun getDk_dr_radio_ui_player_PlayerModule(): Module {
   // The get() calls run only when a view model is created, not when this block runs. A missing
   // binding such as AudioServiceConnection therefore surfaces only when that view model is first
   // requested.
   return module {

        // Definition for Koin ViewModel ControlsViewModel
        viewModel(
            definition = { ControlsViewModel() }
        ).bind(DRViewModel2::class)

        // Definition for Koin ViewModel IndexPointsViewModel
        viewModel(
            definition = { IndexPointsViewModel(
            indexPointsRepo = get<IndexPointsRepository>(),
            audioServiceConnection = get<AudioServiceConnection>()
        ) }
        ).bind(DRViewModel2::class)

        // Definition for Koin ViewModel QueueViewModel
        viewModel(
            definition = { (param_0: QueueFragmentArgs) ->
                    QueueViewModel(
              args = param_0,
              audioServiceConnection = get<AudioServiceConnection>(),
              loginManager = get<LoginManager>(),
              episodesRepository = get<EpisodesRepository>(),
              mediaMetadataManager = get<MediaMetadataManager>(),
              queueRepository = get<QueueRepository>(),
              recommendationsManager = get<RecommendationsManager>(),
              prefs = get<DRPrefs>(),
              tracker = get<DRTracker>()
            )
             }
        ).bind(DRViewModel2::class)

        // Definition for Koin ViewModel PlayerViewModel
        viewModel(
            definition = { (param_0: PlayerFragmentArgs) ->
                    PlayerViewModel(
              playerFragmentArgs = param_0,
              application = get<Application>(),
              queueRepository = get<QueueRepository>()
            )
             }
        ).bind(DRViewModel2::class)
    }
}
/**
 * Like the function it wraps, each read builds a separate Module.
 */
public val PlayerModule.module: Module
    get() = getDk_dr_radio_ui_player_PlayerModule()
