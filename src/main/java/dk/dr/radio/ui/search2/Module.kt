/*
 * Registers a Koin factory for Search2ViewModel that takes the navigation arguments as a creation
 * parameter and resolves the Koin container, both repositories, the tracker and the Application
 * from the graph.
 */
package dk.dr.radio.ui.search2

import android.app.Application
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.SearchRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val search2Module = module {
    // Koin supplies the Search2FragmentArgs from the fragment's parametersOf call.
    viewModel { (args: Search2FragmentArgs) ->
        Search2ViewModel(
            args,
            getKoin(),
            get<PagesRepository>(),
            get<SearchRepository>(),
            get<DRTracker>(),
            get<Application>()
        )
    }
}
