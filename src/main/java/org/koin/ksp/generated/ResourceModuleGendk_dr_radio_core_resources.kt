package org.koin.ksp.generated

import android.content.Context
import dk.dr.radio.core.resources.DimenResources
import dk.dr.radio.core.resources.ResourceModule
import dk.dr.radio.core.resources.StringResources
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

/**
 * Koin module for the declarations of [ResourceModule].
 */
public fun `getDk_dr_radio_core_resources_ResourceModule`(): Module = module {
    // Each resource holder is a single instance per container. Both need an android Context
    // already declared in the graph.
    single { p: ParametersHolder -> StringResources(get<Context>()) }
    single { p: ParametersHolder -> DimenResources(get<Context>()) }
}

/** Returns the generated Koin module for this [ResourceModule]. */
internal val ResourceModule.module: Module get() = `getDk_dr_radio_core_resources_ResourceModule`()
