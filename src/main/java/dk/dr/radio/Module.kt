/*
 * Koin module that defines how the three ViewModels are built. Each factory resolves its
 * constructor arguments from the Koin graph by type. override = true lets these definitions
 * replace earlier ones of the same type.
 */
package dk.dr.radio

import dk.dr.radio.ui.root.MainViewModel
import dk.dr.radio.ui.splash.SplashViewModel
import dk.dr.radio.widget.WidgetRootViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * All ViewModels
 */
val activityModule = module(override = true) {
    // Also receives the Koin instance itself, so it can resolve further dependencies later.
    viewModel { MainViewModel(
        context = get(),
        dialogManager = get(),
        loginManager = get(),
        messagingManager = get(),
        dataStore = get(),
        drPrefs = get(),
        appReviewHandler = get(),
        appUpdateHandler = get(),
        audioServiceConnection = get(),
        tracker = get(),
        channelsRepository = get(),
        koin = getKoin()
    ) }
    // The UUID string is resolved by the "appInstanceUUID" qualifier, so a definition with that
    // exact name must exist.
    viewModel { SplashViewModel(
        appUpdateHandler = get(),
        appUpdateCalculatorUseCase = get(),
        appReviewHandler = get(),
        settingsManager = get(),
        appInstanceUUID = get(named("appInstanceUUID")),
        loggerManager = get(),
        drPrefs = get(),
    ) }
    viewModel { WidgetRootViewModel() }
}
