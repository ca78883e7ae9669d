package dk.dr.radio.ui.filtered_list

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones registered for the same view model
 * types instead of failing at startup.
 */
val seriesListModule = module(override = true) {


    // The args come from the caller's parametersOf; the remaining get() calls are resolved by
    // constructor type.
    viewModel { (args: SearchFilteredFragmentArgs) ->
        SearchFilteredViewModel(args, getKoin(), get(), get(), get())
    }
    viewModel { (args: FilteredRememberedFragmentArgs) ->
        FilteredRememberedViewModel(args, getKoin(), get(), get(), get())
    }


    viewModel { (args: SearchLandingPageEntryFilteredFragmentArgs) ->
        SearchLandingPageEntryFilteredViewModel(args, getKoin(), get(), get(), get())
    }

  viewModel { (args: PageListFragmentArgs) ->
    PageListViewModel(args, getKoin(), get(), get(), get(), get())
  }
}
