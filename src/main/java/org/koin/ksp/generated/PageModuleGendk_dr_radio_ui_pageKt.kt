package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.PageModule

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * PageComposeViewModel gets no injected dependencies. Its values come from the caller's
 * parameters by position: feature name, PageType, PageHeader or null, row index offset, and the
 * list Uri, which a caller may leave out.
 */
public fun getDk_dr_radio_ui_page_PageModule(): Module {
   return module {

        // Definition for Koin ViewModel PageComposeViewModel
        viewModel(
            definition = { params ->
                    PageComposeViewModel(
              featureName = params[0],
              pageType = params[1],
              pageHeader = params[2],
              rowIndexOffset = params[3],
              listUri = if (params.size() > 4) params[4] else null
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
