package org.koin.ksp.generated

import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.repository.RepoModule
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module

/**
 * Koin module for the declarations of [RepoModule].
 */
public fun `getDk_dr_radio_repository_RepoModule`(): Module = module {
    // One LiveRepository per Koin container, built on first request. SchedulesApi and
    // ChannelsRepository must be declared in another loaded module.
    single { p: ParametersHolder -> LiveRepository(get<SchedulesApi>(), get<ChannelsRepository>()) }
}

/** Returns the generated Koin module for this [RepoModule]. */
public val RepoModule.module: Module get() = `getDk_dr_radio_repository_RepoModule`()
