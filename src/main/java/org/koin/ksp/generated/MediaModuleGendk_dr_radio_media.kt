/*
 * Registers the media-playback object graph with Koin: storage, caches, a data source factory and
 * a download manager, plus seek, sleep-timer and speed command providers, a cast converter and two
 * per-request objects. Storage and caching definitions call methods on one shared MediaModule
 * instance, while the rest call constructors directly. Every single is lazy, so each object is
 * built on its first lookup and its dependencies are fetched at that moment. Because of this, the
 * order of definitions in the block does not matter. Context, CoroutineScope, repositories and
 * prefs are not declared here and must come from other loaded modules.
 */
package org.koin.ksp.generated

import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * A getter rather than a stored value, so each read runs module() again and yields a new Module
 * with its own MediaModule instance. Load the result once instead of reading it repeatedly.
 */
public val dk_dr_radio_media_MediaModule: Module get() = module(
    createdAtStart = false
)  {
    // The one instance shared by definitions 1 to 5, so its provide methods all run on the same
    // object.
    val mediaModule = dk.dr.radio.media.MediaModule()
	// The database provider takes only a Context and is the base that the caches and the download
	// manager depend on.
	val definition_mediaModule_1 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> mediaModule.provideDatabaseProvider(scope.get<android.content.Context>()) }
    val def_1 = single(
        definition = definition_mediaModule_1,
        createdAtStart = false,
        qualifier =null
    )
    def_1.bind(androidx.media3.database.DatabaseProvider::class)
	// The unqualified Cache is built over the same DatabaseProvider singleton, so it and the
	// download manager share one database.
	val definition_mediaModule_2 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> mediaModule.provideCache(scope.get<android.content.Context>(),scope.get<androidx.media3.database.DatabaseProvider>()) }
    val def_2 = single(
        definition = definition_mediaModule_2,
        createdAtStart = false,
        qualifier =null
    )
    def_2.bind(androidx.media3.datasource.cache.Cache::class)
	val definition_mediaModule_3 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> mediaModule.provideTeaserCache(scope.get<android.content.Context>(),scope.get<androidx.media3.database.DatabaseProvider>()) }
    // The qualifier separates this Cache from the unqualified one above, since both have the same
    // type. Lookups must pass StringQualifier("teaserCache") to reach it, as definition 18 does.
    val def_3 = single(
        definition = definition_mediaModule_3,
        createdAtStart = false,
        qualifier =StringQualifier("teaserCache")
    )
    // Binds the teaser cache to Cache as well. The qualifier stays, so a plain get<Cache>() still
    // resolves to definition 2.
    def_3.bind(androidx.media3.datasource.cache.Cache::class)
	val definition_mediaModule_4 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> mediaModule.provideDataSourceFactory(scope.get<android.content.Context>()) }
    val def_4 = single(
        definition = definition_mediaModule_4,
        createdAtStart = false,
        qualifier =null
    )
    def_4.bind(androidx.media3.datasource.DataSource.Factory::class)
	// Resolving the DownloadManager builds, on first use, the database provider, the unqualified
	// cache and the data source factory if they do not yet exist.
	val definition_mediaModule_5 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> mediaModule.provideDownloadManager(scope.get<android.content.Context>(),scope.get<androidx.media3.database.DatabaseProvider>(),scope.get<androidx.media3.datasource.cache.Cache>(),scope.get<androidx.media3.datasource.DataSource.Factory>()) }
    val def_5 = single(
        definition = definition_mediaModule_5,
        createdAtStart = false,
        qualifier =null
    )
    def_5.bind(androidx.media3.exoplayer.offline.DownloadManager::class)
	// Constructed directly rather than through mediaModule, so changes to its constructor
	// parameters must be mirrored here.
	val definition_mediaModule_6 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.EnrichmentManager(scope.get<kotlinx.coroutines.CoroutineScope>(),scope.get<dk.dr.radio.repository2.EpisodesRepository>(),scope.get<dk.dr.radio.repository2.IndexPointsRepository>(),scope.get<dk.dr.radio.repository2.LiveEventRepository>(),scope.get<dk.dr.radio.repository2.SchedulesRepository>(),scope.get<dk.dr.radio.player.headset.ConnectedOutputListener>()) }
    single(
        definition = definition_mediaModule_6,
        createdAtStart = false,
        qualifier =null
    )
	val definition_mediaModule_7 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.manager.VideoManager() }
    single(
        definition = definition_mediaModule_7,
        createdAtStart = false,
        qualifier =null
    )
	val definition_mediaModule_8 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.AudioServiceConnection(scope.get<android.content.Context>(),scope.get<kotlinx.coroutines.CoroutineScope>(),scope.get<dk.dr.radio.player.headset.ConnectedOutputListener>()) }
    single(
        definition = definition_mediaModule_8,
        createdAtStart = false,
        qualifier =null
    )
	// Needs the metadata, pages, login and prefs objects declared outside this module, and fails
	// at first lookup if any of them is absent.
	val definition_mediaModule_9 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.library.BrowseTree(scope.get<android.content.Context>(),scope.get<dk.dr.radio.business2.MediaMetadataManager>(),scope.get<dk.dr.radio.repository2.PagesRepository>(),scope.get<dk.dr.radio.core.managers.LoginManager>(),scope.get<dk.dr.radio.core.storage.DRPrefs>()) }
    single(
        definition = definition_mediaModule_9,
        createdAtStart = false,
        qualifier =null
    )
	val definition_mediaModule_10 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.ForwardSeekActionProvider(scope.get<android.content.Context>()) }
    // Definitions 10, 11 and 12 each bind to SeekActionProvider. The shared type therefore has
    // three candidates, and each one must be fetched by its concrete class, as definition 13 does.
    val def_10 = single(
        definition = definition_mediaModule_10,
        createdAtStart = false,
        qualifier =null
    )
    def_10.bind(dk.dr.radio.media.provider.SeekActionProvider::class)
	val definition_mediaModule_11 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.BackSeekActionProvider(scope.get<android.content.Context>()) }
    val def_11 = single(
        definition = definition_mediaModule_11,
        createdAtStart = false,
        qualifier =null
    )
    def_11.bind(dk.dr.radio.media.provider.SeekActionProvider::class)
	val definition_mediaModule_12 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.LiveSeekActionProvider(scope.get<android.content.Context>()) }
    val def_12 = single(
        definition = definition_mediaModule_12,
        createdAtStart = false,
        qualifier =null
    )
    def_12.bind(dk.dr.radio.media.provider.SeekActionProvider::class)
	// Fetches the five providers by concrete type. It is declared before definitions 14 and 15,
	// which works because lookups happen only when the handler is first requested.
	val definition_mediaModule_13 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.CustomCommandHandler(scope.get<dk.dr.radio.media.provider.BackSeekActionProvider>(),scope.get<dk.dr.radio.media.provider.ForwardSeekActionProvider>(),scope.get<dk.dr.radio.media.provider.LiveSeekActionProvider>(),scope.get<dk.dr.radio.media.provider.SleepTimerActionProvider>(),scope.get<dk.dr.radio.media.provider.SpeedModeActionProvider>()) }
    single(
        definition = definition_mediaModule_13,
        createdAtStart = false,
        qualifier =null
    )
	val definition_mediaModule_14 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.SleepTimerActionProvider(scope.get<android.content.Context>(),scope.get<kotlinx.coroutines.CoroutineScope>()) }
    val def_14 = single(
        definition = definition_mediaModule_14,
        createdAtStart = false,
        qualifier =null
    )
    // Definitions 14 and 15 both add CustomCommandProvider as a second type on top of their
    // concrete classes.
    def_14.bind(dk.dr.radio.media.provider.CustomCommandProvider::class)
	val definition_mediaModule_15 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.provider.SpeedModeActionProvider(scope.get<android.content.Context>(),scope.get<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>>()) }
    val def_15 = single(
        definition = definition_mediaModule_15,
        createdAtStart = false,
        qualifier =null
    )
    def_15.bind(dk.dr.radio.media.provider.CustomCommandProvider::class)
	// Binding to MediaItemConverter lets the cast layer request the Media3 interface while this
	// class supplies the app-specific conversion.
	val definition_mediaModule_16 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.cast.CastMediaItemConverter(scope.get<dk.dr.radio.business2.MediaMetadataManager>(),scope.get<dk.dr.radio.business2.LiveChannelsManager>(),scope.get<kotlinx.serialization.json.Json>(),scope.get<dk.dr.radio.core.storage.DRPrefs>(),scope.get<dk.dr.radio.core.managers.LoginManager>(),scope.get<dk.dr.radio.business2.ProfileIdManager>()) }
    val def_16 = single(
        definition = definition_mediaModule_16,
        createdAtStart = false,
        qualifier =null
    )
    def_16.bind(androidx.media3.cast.MediaItemConverter::class)
	// A factory, so each get builds a new ProgressManager. The String comes from the caller's
	// parameters at index 0. For example, get<ProgressManager> { parametersOf("abc") } passes
	// "abc", and omitting the parameter makes resolution fail.
	val definition_mediaModule_17 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.ProgressManager(it.elementAt<kotlin.String>(0,kotlin.String::class),scope.get<dk.dr.radio.media.AudioServiceConnection>(),scope.get<dk.dr.radio.repository2.QueueRepository>(),scope.get<dk.dr.radio.repository2.EpisodesRepository>()) }
    factory(
        definition = definition_mediaModule_17,
        qualifier =null
    )
	// Also a factory: the caller supplies its own CoroutineScope at index 0, so each container
	// runs in the scope it was given. It plays from the qualified teaser cache and shares the
	// singleton data source factory.
	val definition_mediaModule_18 = {scope: org.koin.core.scope.Scope, it: org.koin.core.parameter.ParametersHolder-> dk.dr.radio.media.TeaserPlayerContainer(it.elementAt<kotlinx.coroutines.CoroutineScope>(0,kotlinx.coroutines.CoroutineScope::class),scope.get<dk.dr.radio.media.AudioServiceConnection>(),scope.get<androidx.media3.datasource.cache.Cache>(StringQualifier("teaserCache")),scope.get<androidx.media3.datasource.DataSource.Factory>(),scope.get<android.content.Context>()) }
    factory(
        definition = definition_mediaModule_18,
        qualifier =null
    )
	}
/**
 * Ignores the receiver and returns the top-level getter, so MediaModule().module creates a fresh
 * Module whose definitions use their own MediaModule, not the receiver.
 */
public val dk.dr.radio.media.MediaModule.module: Module get() = dk_dr_radio_media_MediaModule
