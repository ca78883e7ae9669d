/*
 * Registers ConnectedOutputListener and AudioLoggerManager as Koin singletons, each built on first
 * request with two dependencies that Koin resolves by type.
 */
package org.koin.ksp.generated

import dk.dr.radio.player.headset.ConnectedOutputListener
import dk.dr.radio.player.logging.AudioLoggerManager

import org.koin.core.module.Module
import org.koin.dsl.module

public val dk.dr.radio.player.AudioServiceModule.module: Module get() = getDk_dr_radio_player_AudioServiceModule()

public fun getDk_dr_radio_player_AudioServiceModule() : Module = module{
		single() { _ -> ConnectedOutputListener(get(),get()) }
		single() { _ -> AudioLoggerManager(get(),get()) }
	}
