/*
 * Registers the downloads screen view model and a per-item action helper with Koin. Both take some
 * arguments from the caller at lookup time and the rest from the container; the module is exposed
 * as DownloadModule.module.
 */
@file:JvmName("DownloadModuleGendk_dr_radio_ui_downloadKt")

package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import dk.dr.radio.ui.download.DownloadModule
import dk.dr.radio.ui.download.DownloadsFragmentArgs
import dk.dr.radio.ui.download.DownloadsViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val dk_dr_radio_ui_download_DownloadModule: Module
    get() = module {
        // factory builds a new instance on every request, and callers must pass handler, id and
        // scope in that order, since the parameters are destructured by position; the other five
        // arguments are resolved from the container.
        factory { (handler: SingleEventActionHandler, id: String, scope: CoroutineScope) ->
            DownloadActionSubViewModel(handler, id, scope, get(), get(), get(), get(), get())
        } bind SingleEventActionHandler::class
        // Lookups must supply a DownloadsFragmentArgs as the first parameter.
        viewModel { (args: DownloadsFragmentArgs) ->
            DownloadsViewModel(args, get(), get(), get(), get(), get(), get())
        } bind DRViewModel2::class
    }

val DownloadModule.module: Module
    get() = dk_dr_radio_ui_download_DownloadModule
