/*
 * Koin module that builds the shared media singletons: browsing, service connection, enrichment,
 * an on-disk media cache, an HTTP data source factory and a download manager. Koin resolves each
 * get() by type, so DownloadManager receives the DatabaseProvider, Cache and DataSource.Factory
 * defined here, and the Cache in turn receives the DatabaseProvider; override = true lets these
 * definitions replace earlier ones of the same type.
 */
@file:JvmName("ModuleKt")

package dk.dr.radio.media

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import dk.dr.radio.media.library.BrowseTree
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import java.io.File

val mediaModule =
    module(override = true) {
        single { EnrichmentManager(get(), get(), get(), get(), get(), get()) }
        single { AudioServiceConnection(get(), get()) }
        single { BrowseTree(get(), get(), get(), get()) }
        single<DatabaseProvider> { StandaloneDatabaseProvider(androidApplication()) }
        single<Cache> {
            // Move a non-empty media cache from the old location in cacheDir to filesDir
            val oldLydCacheDir = File(androidApplication().cacheDir, "media_cache")
            val lydCacheDir = File(androidApplication().filesDir, "media_cache")
            // Runs once, when the Cache singleton is first resolved, and before SimpleCache opens
            // the folder; after a move the old path no longer exists, so later launches skip it.
            if (oldLydCacheDir.exists() && oldLydCacheDir.length() > 0) {
                oldLydCacheDir.renameTo(lydCacheDir)
            }
            SimpleCache(lydCacheDir, DRCacheEvictor(), get())
        }
        single<DataSource.Factory> {
            val defaultDataSourceFactory =
                DefaultHttpDataSource
                    .Factory()
                    .setUserAgent(Util.getUserAgent(androidApplication(), "dk.dr.radio"))
            ResolvingDataSource.Factory(
                defaultDataSourceFactory,
                { dataSpec ->
                    dataSpec.withUri(
                        dataSpec.uri
                            .buildUpon()
                            .appendQueryParameter("portalid", "DR")
                            .appendQueryParameter("playerid", "exoplayer_v2.18.3")
                            .build(),
                    )
                },
            )
        }
        single<DownloadManager> {
            // Arguments follow DownloadManager's order: context, database provider, cache,
            // upstream factory, then the executor that runs downloads on the IO dispatcher.
            DownloadManager(
                androidApplication(),
                get(),
                get(),
                get(),
                Dispatchers.IO.asExecutor(),
            ).apply {
                // Downloads proceed only on an unmetered network and wait otherwise.
                requirements = Requirements(Requirements.NETWORK_UNMETERED)
            }
        }
    }
