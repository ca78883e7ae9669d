/*
 * Sets up a Koin module that registers twelve business-layer classes as singletons. Each one is
 * built by a lambda that looks up its constructor arguments from the Koin scope by class, and for
 * some also by a string qualifier. Because createdAtStart is false, nothing is built when the
 * module loads: each instance is made on its first request and reused after that. Some definitions
 * depend on each other, such as the metadata manager on the live channels manager. Lookups happen
 * at request time, so the order of registration here does not matter. The repositories,
 * preferences, Application, Context, DataStore and coroutine scopes it asks for are not declared
 * here, so modules that provide them must be loaded with this one.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Each read builds a new Module object through the function below. Loading that object into Koin
 * is what makes the definitions available.
 */
public val dk.dr.radio.business2.Business2Module.module: Module get() = getDk_dr_radio_business2_Business2Module()

/**
 * With createdAtStart = false, a first request for, say, FollowManager builds it at that moment,
 * along with any of its dependencies not yet built. Later requests get the cached instance.
 */
public fun getDk_dr_radio_business2_Business2Module(): Module = module(createdAtStart = false) {
	// Needs only the Application. If no Application definition is loaded, lookup fails on the
	// first request for this manager, not when the module loads.
	val localFactory : Function2<Scope, ParametersHolder, dk.dr.radio.business2.OfflineImageManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.OfflineImageManager(
				koinScope.get<android.app.Application>(clazz = android.app.Application::class, qualifier = null, parameters = null)
            )
        
    }
    single(definition = localFactory)
	// Asks for the same DRPrefs definition that LiveChannelsManager uses further down, so both get
	// whatever DRPrefs the other module provides.
	val localFactory_1 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.AlarmManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.AlarmManager(
				koinScope.get<dk.dr.radio.core.storage.DRPrefs>(clazz = dk.dr.radio.core.storage.DRPrefs::class, qualifier = null, parameters = null),
				koinScope.get<android.app.Application>(clazz = android.app.Application::class, qualifier = null, parameters = null),
            )
        
    }
    single(definition = localFactory_1)
	// Has the widest set of dependencies: eleven constructor arguments. A first request builds any
	// of them not yet built, including LiveChannelsManager from this module. A missing definition
	// for any one of the eleven shows up as a failure here.
	val localFactory_2 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.MediaMetadataManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.MediaMetadataManager(
				koinScope.get<dk.dr.radio.repository2.CategoriesRepository>(clazz = dk.dr.radio.repository2.CategoriesRepository::class, qualifier = null, parameters = null),
				koinScope.get<androidx.media3.exoplayer.offline.DownloadManager>(clazz = androidx.media3.exoplayer.offline.DownloadManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.ListsRepository>(clazz = dk.dr.radio.repository2.ListsRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.SeriesRepository>(clazz = dk.dr.radio.repository2.SeriesRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.EpisodesRepository>(clazz = dk.dr.radio.repository2.EpisodesRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.UsersRepository>(clazz = dk.dr.radio.repository2.UsersRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.business2.LiveChannelsManager>(clazz = dk.dr.radio.business2.LiveChannelsManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.LiveEventRepository>(clazz = dk.dr.radio.repository2.LiveEventRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.ChannelsRepository>(clazz = dk.dr.radio.repository2.ChannelsRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.QueueRepository>(clazz = dk.dr.radio.repository2.QueueRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.SearchRepository>(clazz = dk.dr.radio.repository2.SearchRepository::class, qualifier = null, parameters = null),
            )
        
    }
    single(definition = localFactory_2)
	// The DataStore lookup has no type argument, so the generic type is inferred from the
	// constructor parameter. Lookup matches the raw DataStore class with no qualifier, which gives
	// the unnamed DataStore, not the "secureDataStore" one that ProfileIdManager gets. The
	// CoroutineScope here is also the unqualified one.
	val localFactory_3 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.notifications.ScheduledNotificationManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.notifications.ScheduledNotificationManager(
				koinScope.get(clazz = androidx.datastore.core.DataStore::class, qualifier = null, parameters = null),
				koinScope.get<android.app.Application>(clazz = android.app.Application::class, qualifier = null, parameters = null),
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.DRTracker>(clazz = dk.dr.radio.core.tracking.DRTracker::class, qualifier = null, parameters = null),
            )
        
    }
    single(definition = localFactory_3)
	// FollowManager, BookmarkManager and ProfileIdManager take the CoroutineScope qualified as
	// "ioScope". ScheduledNotificationManager, SettingsManager and MessagingManager take the
	// unqualified scope. Changing or removing a qualifier changes which scope definition gets
	// injected.
	val localFactory_4 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.FollowManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.FollowManager(
				koinScope.get<dk.dr.radio.core.managers.LoginManager>(clazz = dk.dr.radio.core.managers.LoginManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.DRTracker>(clazz = dk.dr.radio.core.tracking.DRTracker::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.SegmentTracker>(clazz = dk.dr.radio.core.tracking.SegmentTracker::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.UsersRepository>(clazz = dk.dr.radio.repository2.UsersRepository::class, qualifier = null, parameters = null),
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = org.koin.core.qualifier.StringQualifier("ioScope"), parameters = null),
            )
        
    }
    single(definition = localFactory_4)
	// Takes the unqualified CoroutineScope, not "ioScope", so it shares the scope definition that
	// ScheduledNotificationManager and MessagingManager receive.
	val localFactory_5 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.SettingsManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.SettingsManager(
				koinScope.get<dk.dr.radio.repository2.SettingsRepository>(clazz = dk.dr.radio.repository2.SettingsRepository::class, qualifier = null, parameters = null),
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = null, parameters = null),
			)
        
    }
    single(definition = localFactory_5)
	// Looks up the same EpisodesRepository and QueueRepository definitions as
	// MediaMetadataManager, so the two get whatever instances the repository module hands out.
	val localFactory_6 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.RecommendationsManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.RecommendationsManager(
				koinScope.get<dk.dr.radio.repository2.EpisodesRepository>(clazz = dk.dr.radio.repository2.EpisodesRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.QueueRepository>(clazz = dk.dr.radio.repository2.QueueRepository::class, qualifier = null, parameters = null),
            )
        
    }
    single(definition = localFactory_6)
	// Needs only the episode and channel repositories. It can be built without pulling in
	// LiveChannelsManager or any other manager from this module.
	val localFactory_7 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.MediaManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.MediaManager(
				koinScope.get<dk.dr.radio.repository2.EpisodesRepository>(clazz = dk.dr.radio.repository2.EpisodesRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.ChannelsRepository>(clazz = dk.dr.radio.repository2.ChannelsRepository::class, qualifier = null, parameters = null),
			)
        
    }
    single(definition = localFactory_7)
	// BookmarksViewModel's factory looks up this manager. Since it is a single, every view model
	// created in the same Koin application shares this one BookmarkManager.
	val localFactory_8 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.BookmarkManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.BookmarkManager(
				koinScope.get<dk.dr.radio.core.managers.LoginManager>(clazz = dk.dr.radio.core.managers.LoginManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.UsersRepository>(clazz = dk.dr.radio.repository2.UsersRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.SegmentTracker>(clazz = dk.dr.radio.core.tracking.SegmentTracker::class, qualifier = null, parameters = null),
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = org.koin.core.qualifier.StringQualifier("ioScope"), parameters = null),
            )
        
    }
    single(definition = localFactory_8)
	// Eight constructor arguments: Application, the unqualified CoroutineScope, login, three
	// trackers and two repositories. The first request for it fails if any of those definitions is
	// missing.
	val localFactory_9 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.MessagingManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.MessagingManager(
				koinScope.get<android.app.Application>(clazz = android.app.Application::class, qualifier = null, parameters = null),
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.managers.LoginManager>(clazz = dk.dr.radio.core.managers.LoginManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.DRTracker>(clazz = dk.dr.radio.core.tracking.DRTracker::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.SegmentTracker>(clazz = dk.dr.radio.core.tracking.SegmentTracker::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.tracking.MoEngageManager>(clazz = dk.dr.radio.core.tracking.MoEngageManager::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.UsersRepository>(clazz = dk.dr.radio.repository2.UsersRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.SeriesRepository>(clazz = dk.dr.radio.repository2.SeriesRepository::class, qualifier = null, parameters = null),
			)
        
    }
    single(definition = localFactory_9)
	// The DataStore here is qualified as "secureDataStore", so it must be declared under exactly
	// that name. A DataStore registered without the qualifier does not satisfy this lookup.
	val localFactory_10 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.ProfileIdManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.ProfileIdManager(
				koinScope.get<kotlinx.coroutines.CoroutineScope>(clazz = kotlinx.coroutines.CoroutineScope::class, qualifier = org.koin.core.qualifier.StringQualifier("ioScope"), parameters = null),
				koinScope.get<dk.dr.radio.repository2.UsersRepository>(clazz = dk.dr.radio.repository2.UsersRepository::class, qualifier = null, parameters = null),
				koinScope.get(clazz = androidx.datastore.core.DataStore::class, qualifier = org.koin.core.qualifier.StringQualifier("secureDataStore"), parameters = null),
            )
        
    }
    single(definition = localFactory_10)
	// Asks for Context rather than Application. Koin resolves by the requested class, so some
	// definition must be findable as Context.
	val localFactory_11 : Function2<Scope, ParametersHolder, dk.dr.radio.business2.LiveChannelsManager> = {
		    koinScope : Scope, parameterHolder : ParametersHolder ->
			dk.dr.radio.business2.LiveChannelsManager(
				koinScope.get<android.content.Context>(clazz = android.content.Context::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.ChannelsRepository>(clazz = dk.dr.radio.repository2.ChannelsRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.repository2.SchedulesRepository>(clazz = dk.dr.radio.repository2.SchedulesRepository::class, qualifier = null, parameters = null),
				koinScope.get<dk.dr.radio.core.storage.DRPrefs>(clazz = dk.dr.radio.core.storage.DRPrefs::class, qualifier = null, parameters = null),
            )
        
    }
    // Registered last, even though MediaMetadataManager above depends on it. This works because
    // lookups run on first request, after every definition in the loaded modules is already
    // registered.
    single(definition = localFactory_11)
	}
