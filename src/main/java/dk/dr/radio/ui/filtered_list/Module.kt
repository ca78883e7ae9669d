/*
 * Registers Koin view-model factories for the filtered-list screens. Each factory receives its
 * screen's navigation args as a runtime parameter and resolves the other constructor arguments
 * from the container.
 */
package dk.dr.radio.ui.filtered_list

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val seriesListModule = module {


    viewModel { (args: SearchFilteredFragmentArgs) ->
        SearchFilteredViewModel(args, get(), get(), get(), get())
    }
    // The second argument is the Koin container itself rather than one resolved dependency, so the
    // view model can look things up later.
    viewModel { (args: FilteredRememberedFragmentArgs) ->
        FilteredRememberedViewModel(args, getKoin(), get(), get(), get())
    }


    viewModel { (args: SearchLandingPageEntryFilteredFragmentArgs) ->
        SearchLandingPageEntryFilteredViewModel(args, getKoin(), get(), get(), get())
    }

  viewModel { (args: PageListFragmentArgs) ->
    PageListViewModel(args, get(), get(), get(), get(), get())
  }
}
