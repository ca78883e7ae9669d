package dk.dr.radio.ui.mycontent.mydownloads

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val myDownloads = module {
    // The caller must pass args through parametersOf; the other five dependencies resolve from
    // Koin.
    viewModel { (args: MyDownloadFragmentArgs) ->
        MyDownloadViewModel(args, get(), get(), get(), get(), get())
    }
}
