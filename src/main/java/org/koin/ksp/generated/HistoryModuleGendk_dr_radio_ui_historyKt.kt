/*
 * Provides the history screen's view model through Koin's viewModel definition, with its five
 * constructor arguments resolved by type.
 */
package org.koin.ksp.generated

import dk.dr.radio.ui.history.HistoryModule
import dk.dr.radio.ui.history.HistoryViewModel
import dk.dr.radio.ui.page.SimplePageViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk_dr_radio_ui_history_HistoryModule: Module
    get() = module {
        // The bind lets lookups for SimplePageViewModel also receive this view model.
        viewModel { HistoryViewModel(get(), get(), get(), get(), get()) } bind SimplePageViewModel::class
    }

public val HistoryModule.module: Module
    get() = dk_dr_radio_ui_history_HistoryModule
