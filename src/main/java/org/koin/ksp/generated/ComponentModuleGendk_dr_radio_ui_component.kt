/*
 * Registers four spot item view models with Koin as factories, so each resolution builds a new
 * instance. Callers pass the per-item values as positional parameters. The factory adds services
 * looked up in the container, including the Boolean qualified "isTablet". Each view model is also
 * bound to three supertypes, so it can be requested through them.
 */
package org.koin.ksp.generated

import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.ui.component.ChannelSpotItemViewModel
import dk.dr.radio.ui.component.ComponentModule
import dk.dr.radio.ui.component.EpisodeSpotItemViewModel
import dk.dr.radio.ui.component.LiveEventSpotItemViewModel
import dk.dr.radio.ui.component.SeriesSpotItemViewModel

import kotlinx.coroutines.CoroutineScope

import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Each read of this property calls the function below, so each read builds a new Module rather
 * than returning a shared one.
 */
public val ComponentModule.module: Module get() = getDk_dr_radio_ui_component_ComponentModule()

/**
 * With createdAtStart off, nothing here is built on load. Container lookups such as the "isTablet"
 * Boolean run only when an item is resolved, and they fail then if no loaded module supplies them.
 */
public fun getDk_dr_radio_ui_component_ComponentModule(): Module = module(createdAtStart = false) {
	// Spot item view models take their per-item values as injection parameters
	factory { (handler: SingleEventActionHandler, scope: CoroutineScope, model: EpisodeModel, size: BaseSpotItemViewModel.Size, integer: Int?) ->
		EpisodeSpotItemViewModel(handler, scope, model, size, integer, get<Boolean>(StringQualifier("isTablet")), get<AudioServiceConnection>(), get<EpisodesRepository>())
	} binds arrayOf(SingleEventActionHandler::class, StringIdentifiable::class, BaseSpotItemViewModel::class)
	// The channel item takes no CoroutineScope and nothing from the container. Its parameters are
	// read by position, so callers must pass handler, model, size and the nullable Int in that
	// order.
	factory { (handler: SingleEventActionHandler, model: ChannelModel, size: BaseSpotItemViewModel.Size, integer: Int?) ->
		ChannelSpotItemViewModel(handler, model, size, integer)
	} binds arrayOf(SingleEventActionHandler::class, StringIdentifiable::class, BaseSpotItemViewModel::class)
	factory { (handler: SingleEventActionHandler, scope: CoroutineScope, model: LiveEventModel, size: BaseSpotItemViewModel.Size, integer: Int?) ->
		LiveEventSpotItemViewModel(handler, scope, model, size, integer, get<Boolean>(StringQualifier("isTablet")), get<ScheduledNotificationManager>(), get<LiveEventRepository>())
	} binds arrayOf(SingleEventActionHandler::class, StringIdentifiable::class, BaseSpotItemViewModel::class)
	// The series item receives the Koin container itself alongside FollowManager.
	factory { (handler: SingleEventActionHandler, scope: CoroutineScope, model: SeriesModel, size: BaseSpotItemViewModel.Size, integer: Int?) ->
		SeriesSpotItemViewModel(handler, scope, model, size, integer, get<Boolean>(StringQualifier("isTablet")), get<Koin>(), get<FollowManager>())
	} binds arrayOf(SingleEventActionHandler::class, StringIdentifiable::class, BaseSpotItemViewModel::class)
}
