/*
 * Declares a Koin module that builds a NotificationsViewModel on each request from the
 * Application, LoginManager and FollowManager found in the container. An extension property on
 * NotificationsModule returns the same module.
 */
@file:JvmName("NotificationsModuleGendk_dr_radio_ui_notificationsKt")

package org.koin.ksp.generated

import android.app.Application
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.ui.notifications.NotificationsModule
import dk.dr.radio.ui.notifications.NotificationsViewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk_dr_radio_ui_notifications_NotificationsModule: Module
  get() {
    return module(createdAtStart = false) {
      // It is also bound to DRViewModel2, so it can be resolved by that supertype.
      factory<NotificationsViewModel> { NotificationsViewModel(application = get<Application>(), loginManager = get<LoginManager>(), followManager = get<FollowManager>()) }.bind(DRViewModel2::class)
    }
  }

public val NotificationsModule.`module`: Module
  get() {
    return dk_dr_radio_ui_notifications_NotificationsModule
  }
