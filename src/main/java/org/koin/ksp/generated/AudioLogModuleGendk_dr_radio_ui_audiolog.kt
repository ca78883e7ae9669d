/*
 * Registers AudioLogViewModel as a Koin view model built with one injected dependency, and also
 * binds it to DRViewModel2 so it can be looked up by that type.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.audiolog.AudioLogViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk.dr.radio.ui.audiolog.AudioLogModule.module: Module get() = getDk_dr_radio_ui_audiolog_AudioLogModule()

public fun getDk_dr_radio_ui_audiolog_AudioLogModule() : Module = module{
		viewModel { _ -> AudioLogViewModel(get()) } bind(DRViewModel2::class)
	}
