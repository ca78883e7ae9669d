/*
 * Registers tracking services in a Koin module that callers reach through TrackingModule.module. A
 * TrackingModule method builds the segment tracker, and the other singletons use their
 * constructors, with each argument resolved by type through get(). NpawManager is built eagerly,
 * the other singletons on first request, and CustomActionHandler is a factory needing two
 * parameters per lookup.
 */
package org.koin.ksp.generated

import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.tracking.CustomActionHandler
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.NpawManager
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.tracking.TrackingModule
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Every read calls the function below, so each read builds a new Module holding a new
 * TrackingModule instance.
 */
public val TrackingModule.module: Module get() = getDk_dr_radio_core_tracking_TrackingModule()

public fun getDk_dr_radio_core_tracking_TrackingModule(): Module = module(createdAtStart=false) {
	// The first definition captures this instance, so provideSegmentTracker runs on it when
	// SegmentTracker is first resolved.
	val classInstance = TrackingModule()
	single { _ ->
		classInstance.provideSegmentTracker(
			get(),
			get(),
			get(),
			get(),
			get()
		)
	} bind SegmentTracker::class
	// NpawManager is always created when the module starts
	single(createdAtStart=true) { _ ->
		NpawManager(
			get(),
			get(),
			get(),
			get(),
			get()
		)
	}
	single { _ ->
		PageTrackingManager(
			get(),
			get()
		)
	}
	single { _ ->
		DRTracker(
			get(),
			get(),
			get()
		)
	}
	single { _ ->
		MoEngageManager(
			get(),
			get()
		)
	}
	// The permission contract and the event handler are passed in as parameters
	factory { (permission: ActivityResultContracts.RequestPermission, handler: SingleEventActionHandler) ->
		CustomActionHandler(
			permission,
			handler,
			get(),
			get()
		)
	} bind KoinComponent::class
}
