/*
 * Registers the two filtered list view model factories in one Koin module. Each factory takes its
 * screen arguments from the first runtime parameter and resolves every other constructor argument
 * from the container by type. Both are also bound to DRViewModel2 and ColumnItemViewModel, so they
 * can be looked up under those types too. The SeriesListModule property calls the builder function
 * on each read, so each read returns a new Module.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.ui.filtered_list.PageListFragmentArgs
import dk.dr.radio.ui.filtered_list.PageListViewModel
import dk.dr.radio.ui.filtered_list.SearchFilteredFragmentArgs
import dk.dr.radio.ui.filtered_list.SearchFilteredViewModel
import dk.dr.radio.ui.filtered_list.SeriesListModule

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Module: dk.dr.radio.ui.filtered_list.SeriesListModule
 */
public val SeriesListModule.module: Module get() = getDk_dr_radio_ui_filtered_list_SeriesListModule()

public fun getDk_dr_radio_ui_filtered_list_SeriesListModule(): Module = module {
    // Callers must pass a SearchFilteredFragmentArgs as parameter 0. If it is missing or of
    // another type, creating the view model throws.
    viewModel { params: ParametersHolder ->
        SearchFilteredViewModel(
            args = params.elementAt(0, SearchFilteredFragmentArgs::class),
            context = get(),
            searchTrackingManager = get(),
            pageTrackingManager = get(),
            searchRepository = get()
        )
    } binds arrayOf(
        DRViewModel2::class,
        ColumnItemViewModel::class
    )
    viewModel { params: ParametersHolder ->
        PageListViewModel(
            args = params.elementAt(0, PageListFragmentArgs::class),
            application = get(),
            listsRepository = get(),
            mediaRepository = get(),
            searchRepository = get(),
            pageTrackingManager = get()
        )
    } binds arrayOf(
        DRViewModel2::class,
        ColumnItemViewModel::class
    )
}
