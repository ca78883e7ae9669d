/*
 * Registers the app review handler as a Koin singleton, built once from two dependencies that the
 * container resolves by type.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.inappreview.InAppReviewModule
import org.koin.core.module.Module
import org.koin.dsl.module

public val dk_dr_radio_core_inappreview_InAppReviewModule: Module
    get() = module {
        single { AppReviewHandler(get(), get()) }
    }

public val InAppReviewModule.module: Module
    get() = dk_dr_radio_core_inappreview_InAppReviewModule
