/*
 * Provides DRShortcutManager as one shared instance. The SeriesModule-style property here is
 * internal, while its builder function is public.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.shortcuts.DRShortcutManager
import dk.dr.radio.core.shortcuts.ShortcutModule

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Module: dk.dr.radio.core.shortcuts.ShortcutModule
 */
internal val ShortcutModule.module: Module get() = getDk_dr_radio_core_shortcuts_ShortcutModule()

public fun getDk_dr_radio_core_shortcuts_ShortcutModule(): Module = module {
    single(
        createdAtStart = false
    ) {
        // ioScope is matched only by a definition registered under the qualifier name "ioScope".
        DRShortcutManager(appContext = get(),
            ioScope = get(named("ioScope")),
            channelsRepository = get()
        )
    }
}
