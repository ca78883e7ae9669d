/*
 * Registers the my-content screen's dependencies with Koin. Two alarm helpers are shared instances
 * created on first request, and five view models are built fresh on each request. The view models
 * fetch their collaborators from the container with get, so those types must be declared in a
 * module loaded alongside this one. The alarm edit and settings models also need an args object
 * passed as the first parameter. The extension property exposes this same module through a
 * MyContentModule value.
 */
@file:JvmName("MyContentModuleGendk_dr_radio_ui_mycontentKt")

package org.koin.ksp.generated

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.business2.AlarmManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.ui.mycontent.MyContentModule
import dk.dr.radio.ui.mycontent.alarms.AlarmEditFragmentArgs
import dk.dr.radio.ui.mycontent.alarms.AlarmEditViewModel
import dk.dr.radio.ui.mycontent.alarms.AlarmHandler
import dk.dr.radio.ui.mycontent.alarms.AlarmsViewModel
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmCheckUtils
import dk.dr.radio.ui.mycontent.settings.AboutViewModel
import dk.dr.radio.ui.mycontent.settings.SettingsFragmentArgs
import dk.dr.radio.ui.mycontent.settings.SettingsViewModel
import dk.dr.radio.ui.mycontent.settings.ThemesViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * With only a getter, this property builds a new Module each time it is read, so read it once when
 * starting Koin.
 */
public val dk_dr_radio_ui_mycontent_MyContentModule: Module
  get() {
    return module(createdAtStart = false) {
      // One instance is shared by the container and created on first request, and
      // AlarmEditViewModel below receives this same instance.
      single<AlarmCheckUtils>(createdAtStart = false) { AlarmCheckUtils() }.bind(KoinComponent::class)
      single<AlarmHandler>(createdAtStart = false) { AlarmHandler() }.bind(KoinComponent::class)
      factory<AlarmsViewModel> { AlarmsViewModel(application = get<Application>(), prefs = get<DRPrefs>(), channelsRepository = get<ChannelsRepository>(), alarmService = get<AlarmManager>()) }.bind(DRViewModel2::class)
      // The args come from the first value given with parametersOf and must be an
      // AlarmEditFragmentArgs.
      factory<AlarmEditViewModel> { AlarmEditViewModel(args = it.elementAt(i = 0, `clazz` = AlarmEditFragmentArgs::class), alarmService = get<AlarmManager>(), channelRepository = get<ChannelsRepository>(), alarmCheckUtils = get<AlarmCheckUtils>(), application = get<Application>()) }.bind(DRViewModel2::class)
      // It is bound to two supertypes, so a lookup by either ColumnItemViewModel or DRViewModel2
      // can return it.
      factory<SettingsViewModel> { SettingsViewModel(args = it.elementAt(i = 0, `clazz` = SettingsFragmentArgs::class), application = get<Application>(), loginManager = get<LoginManager>(), preferences = get<DRPrefs>(), dataStore = get<DataStore<Preferences>>(), searchRepository = get<SearchRepository>(), downloadManager = get<DownloadManager>()) }.binds(arrayOf(ColumnItemViewModel::class, DRViewModel2::class))
      factory<AboutViewModel> { AboutViewModel() }.bind(DRViewModel2::class)
      factory<ThemesViewModel> { ThemesViewModel(dataStore = get<DataStore<Preferences>>()) }.binds(arrayOf(DRViewModel2::class, ColumnItemViewModel::class))
    }
  }

public val MyContentModule.`module`: Module
  get() {
    return dk_dr_radio_ui_mycontent_MyContentModule
  }
