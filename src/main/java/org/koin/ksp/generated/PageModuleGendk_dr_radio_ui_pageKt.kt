package org.koin.ksp.generated

import android.net.Uri

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.PageModule

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * PageComposeViewModel gets no injected dependencies. All five values come from the caller's
 * parameters by position: url String, PageType, PageHeader, color Int, root Uri.
 */
public fun getDk_dr_radio_ui_page_PageModule(): Module {
   return module {

        // Definition for Koin ViewModel PageComposeViewModel
        viewModel(
            definition = { (param_0: String, param_1: PageComposeViewModel.PageType, param_2: PageComposeViewModel.PageHeader, param_3: Int, param_4: Uri) ->
                    PageComposeViewModel(
              url = param_0,
              pageType = param_1,
              header = param_2,
              colorPrimaryDark = param_3,
              rootUrl = param_4
            )
             }
        ).bind(DRViewModel2::class)
    }
}
/**
 * Each read returns a new Module.
 */
public val PageModule.module: Module
    get() = getDk_dr_radio_ui_page_PageModule()
