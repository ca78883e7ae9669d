/*
 * Registers the consent screen view model with Koin, built only from container services: the
 * preferences DataStore, a CoroutineScope and LoginManager.
 */
package org.koin.ksp.generated

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.ui.consent.ConsentModule
import dk.dr.radio.ui.consent.ConsentScreenViewModel

import kotlinx.coroutines.CoroutineScope

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val ConsentModule.module: Module get() = getDk_dr_radio_ui_consent_ConsentModule()

/**
 * Because of the bind to DRViewModel2, a request for that type also yields this view model. Any
 * parameters a caller passes are discarded.
 */
public fun getDk_dr_radio_ui_consent_ConsentModule(): Module = module(createdAtStart = false) {
	// Parameters are ignored.
	viewModel { _ ->
		ConsentScreenViewModel(get<DataStore<Preferences>>(), get<CoroutineScope>(), get<LoginManager>())
	} bind DRViewModel2::class
}
