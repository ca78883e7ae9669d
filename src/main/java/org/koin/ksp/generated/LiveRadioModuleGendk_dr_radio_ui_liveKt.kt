/*
 * Defines a Koin module that builds the live-radio screen's three view models on demand. Each
 * factory takes navigation arguments from the caller and resolves its other dependencies from the
 * container. Each is also bound to DRViewModel2, so it can be looked up under that shared type.
 */
package org.koin.ksp.generated

import android.app.Application
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.ui.live.LiveRadioFragmentArgs
import dk.dr.radio.ui.live.LiveRadioModule
import dk.dr.radio.ui.live.LiveRadioViewModel
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogFragmentArgs
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel
import dk.dr.radio.ui.live.dialogs.EPGDetailsDialogFragmentArgs
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Both properties use a getter, so every read runs module { } again and returns a new Module
 * object.
 */
public val LiveRadioModule.module: Module get() = dk_dr_radio_ui_live_LiveRadioModule

public val dk_dr_radio_ui_live_LiveRadioModule: Module get() = module {
	// A new instance is built on each request, and the first parameter is destructured as
	// LiveRadioFragmentArgs, so callers must supply it through parametersOf.
	factory<LiveRadioViewModel> { (args: LiveRadioFragmentArgs) ->
		LiveRadioViewModel(args, get<AudioServiceConnection>(), get<LiveRepository>(), get<ChannelsRepository>(), get<ScheduledNotificationManager>())
	}.bind(DRViewModel2::class)
	factory<ChannelChooserDialogViewModel> { (args: ChannelChooserDialogFragmentArgs) ->
		ChannelChooserDialogViewModel(args, get<LiveChannelsManager>())
	}.bind(DRViewModel2::class)
	// The untyped get() lets Kotlin infer its type from the seventh constructor argument, so a
	// definition of that type must exist in the container.
	factory<EPGDetailsScreenViewModel> { (args: EPGDetailsDialogFragmentArgs) ->
		EPGDetailsScreenViewModel(args, get<AudioServiceConnection>(), get<ChannelsRepository>(), get<LiveEventRepository>(), get<DRPrefs>(), get<Application>(), get(), get<ScheduledNotificationManager>())
	}.bind(DRViewModel2::class)
}
