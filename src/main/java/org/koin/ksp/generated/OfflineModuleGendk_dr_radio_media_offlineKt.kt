/*
 * Declares a Koin module with one NetworkManager, created on first request and then shared, built
 * from a Context and a CoroutineScope that other loaded modules must supply.
 */
@file:JvmName("OfflineModuleGendk_dr_radio_media_offlineKt")

package org.koin.ksp.generated

import android.content.Context
import dk.dr.radio.media.offline.NetworkManager
import dk.dr.radio.media.offline.OfflineModule
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

public val dk_dr_radio_media_offline_OfflineModule: Module
  get() {
    return module(createdAtStart = false) {
      single<NetworkManager>(createdAtStart = false) { NetworkManager(context = get<Context>(), scope = get<CoroutineScope>()) }
    }
  }

public val OfflineModule.`module`: Module
  get() {
    return dk_dr_radio_media_offline_OfflineModule
  }
