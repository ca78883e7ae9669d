/*
 * Registers Koin factories for the four settings view models, which take their dependencies from
 * the container.
 */
package dk.dr.radio.ui.mycontent.settings

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val settingsModule = module {
    viewModel {
        AboutViewModel(getKoin())
    }
    viewModel {
        NotificationsViewModel(getKoin(), get(), get())
    }
    // Callers must supply args through parametersOf.
    viewModel { (args: SettingsFragmentArgs) ->
        SettingsScreenViewModel(args, get(), get(), get(), get(), get(), get())
    }
    viewModel {
        ThemesViewModel(get())
    }
}
