/*
 * Gathers the Koin modules of the UI features into one list. The plus operator joins them in the
 * order written here.
 */
package dk.dr.radio.ui

import dk.dr.radio.ui.audiolog.audioLogModule
import dk.dr.radio.ui.component.componentModule
import dk.dr.radio.ui.debug.debugModule
import dk.dr.radio.ui.download.downloadModule
import dk.dr.radio.ui.episode.episodeModule
import dk.dr.radio.ui.filtered_list.seriesListModule
import dk.dr.radio.ui.mycontent.myContentModule
import dk.dr.radio.ui.onboarding.onboardingModule
import dk.dr.radio.ui.page.pageModule
import dk.dr.radio.ui.player.playerModule
import dk.dr.radio.ui.recent.recentModule
import dk.dr.radio.ui.search2.search2Module
import dk.dr.radio.ui.series.seriesModule
import dk.dr.radio.ui.usecase.useCaseModule
import org.koin.core.module.Module

/**
 * Each term must be a Koin Module or a list of them for the sum to be a List<Module>. A new
 * feature module only becomes part of this list once it is added to this chain.
 */
val featureModule: List<Module> = audioLogModule +
        debugModule +
        downloadModule +
        episodeModule +
        myContentModule +
        onboardingModule +
        pageModule +
        playerModule +
        recentModule +
        search2Module +
        seriesModule +
        seriesListModule +
        componentModule +
        useCaseModule
