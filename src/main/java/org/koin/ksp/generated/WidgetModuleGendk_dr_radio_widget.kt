/*
 * Registers two widget view models in a Koin module exposed through WidgetModule.module, each also
 * bound to DRViewModel2.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.widget.WidgetModule
import dk.dr.radio.widget.WidgetResponseViewModel
import dk.dr.radio.widget.WidgetRootViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val WidgetModule.module: Module get() = getDk_dr_radio_widget_WidgetModule()

public fun getDk_dr_radio_widget_WidgetModule(): Module = module(createdAtStart=false) {
	// The response model takes one dependency resolved by type, and the root model takes none.
	viewModel { _ ->
		WidgetResponseViewModel(
			get()
		)
	} bind DRViewModel2::class
	viewModel { _ ->
		WidgetRootViewModel()
	} bind DRViewModel2::class
}
