/*
 * Registers the root screen's view models in a Koin module. MainViewModel receives seventeen
 * dependencies from the container and is also bound to DRViewModel2. SharedDeeplinkViewModel takes
 * none and is registered only under its own type.
 */
package org.koin.ksp.generated

import android.app.Application
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.managers.SurveyManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.manager.VideoManager
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.ui.root.MainModule
import dk.dr.radio.ui.root.MainViewModel
import dk.dr.radio.ui.root.SharedDeeplinkViewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val MainModule.module: Module get() = dk_dr_radio_ui_root_MainModule

/**
 * Because this is a getter, each read builds a fresh Module rather than returning a cached one.
 */
public val dk_dr_radio_ui_root_MainModule: Module get() = module {
	// Unlike the live-radio factories, this one needs no parameters, but each resolution still
	// constructs a new instance.
	factory<MainViewModel> {
		// The arguments follow constructor order, and the untyped sixth get() takes its type from
		// that constructor parameter.
		MainViewModel(get<Application>(), get<DialogManager>(), get<LoginManager>(), get<UsersRepository>(), get<MessagingManager>(), get(), get<DRPrefs>(), get<AppReviewHandler>(), get<AppUpdateHandler>(), get<AudioServiceConnection>(), get<EpisodesRepository>(), get<DRTracker>(), get<ChannelsRepository>(), get<SurveyManager>(), get<MoEngageManager>(), get<VideoManager>(), get<SnackbarManager>())
	}.bind(DRViewModel2::class)
	// Being a factory, each lookup returns a separate object, so any sharing has to happen by
	// passing one instance around.
	factory<SharedDeeplinkViewModel> {
		SharedDeeplinkViewModel()
	}
}
