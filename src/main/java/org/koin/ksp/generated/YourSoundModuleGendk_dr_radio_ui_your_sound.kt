/*
 * Exposes through YourSoundModule.module a Koin module with one view model, built from five
 * dependencies resolved by type and also bound to DRViewModel2.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.your_sound.YourSoundModule
import dk.dr.radio.ui.your_sound.YourSoundViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val YourSoundModule.module: Module get() = getDk_dr_radio_ui_your_sound_YourSoundModule()

public fun getDk_dr_radio_ui_your_sound_YourSoundModule(): Module = module(createdAtStart=false) {
	viewModel { _ ->
		YourSoundViewModel(
			get(),
			get(),
			get(),
			get(),
			get()
		)
	} bind DRViewModel2::class
}
