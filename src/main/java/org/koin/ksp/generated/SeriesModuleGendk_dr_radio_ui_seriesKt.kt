/*
 * Registers the series screen view model in a Koin module. The SeriesModule property rebuilds the
 * module on each read.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.series.SeriesFragmentArgs
import dk.dr.radio.ui.series.SeriesModule
import dk.dr.radio.ui.series.SeriesScreenViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Module: dk.dr.radio.ui.series.SeriesModule
 */
public val SeriesModule.module: Module get() = getDk_dr_radio_ui_series_SeriesModule()

public fun getDk_dr_radio_ui_series_SeriesModule(): Module = module {
    // The SeriesFragmentArgs must be passed as parameter 0. The ten other dependencies are
    // resolved from the container by type, and the bind lets this view model also be resolved as
    // DRViewModel2.
    viewModel { params: ParametersHolder ->
        SeriesScreenViewModel(
            args = params.elementAt(0, SeriesFragmentArgs::class),
            pageRepository = get(),
            seriesRepository = get(),
            episodeRepository = get(),
            searchRepository = get(),
            audioConnection = get(),
            pageTrackingManager = get(),
            followManager = get(),
            loginManager = get(),
            moEngageManager = get(),
            application = get()
        )
    } bind DRViewModel2::class
}
