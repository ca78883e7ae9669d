/*
 * Declares a Koin module holding one factory for NavigationBarViewModel, exposed both as a
 * top-level property and as an extension on NavigationModule.
 */
@file:JvmName("NavigationModuleGendk_dr_radio_core_navigationKt")

package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigation.NavigationBarViewModel
import dk.dr.radio.core.navigation.NavigationModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk_dr_radio_core_navigation_NavigationModule: Module
  get() {
    return module(createdAtStart = false) {
      // As a factory, each request makes a new instance.
      factory<NavigationBarViewModel> { NavigationBarViewModel() }.bind(DRViewModel2::class)
    }
  }

public val NavigationModule.`module`: Module
  get() {
    return dk_dr_radio_core_navigation_NavigationModule
  }
