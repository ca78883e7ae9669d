/*
 * Builds the media storage and network parts: a database provider, two disk caches, an HTTP data
 * source factory that tags request URIs, and a download manager. The provider, cache and data
 * source factory are arguments to the later methods, so callers build them first and pass them on
 * to provideDownloadManager.
 */
package dk.dr.radio.media

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements
import dk.dr.radio.extension.isNotEmpty
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

@OptIn(UnstableApi::class)
class MediaModule {
	fun provideDatabaseProvider(context: Context): DatabaseProvider =
		StandaloneDatabaseProvider(context)

	fun provideCache(context: Context, databaseProvider: DatabaseProvider): Cache {
		// Kept under filesDir rather than cacheDir, so the system does not clear it under storage
		// pressure the way it may clear the teaser cache.
		val cacheDirectory = File(context.filesDir, "media_cache")
		val leastRecentlyUsedCacheEvictor = DRCacheEvictor()
		return SimpleCache(cacheDirectory, leastRecentlyUsedCacheEvictor, databaseProvider)
	}

	fun provideTeaserCache(context: Context, databaseProvider: DatabaseProvider): Cache {
		val cacheDirectory = File(context.cacheDir, "teaser_media_cache")
		// Evicts the least recently used entries once the cache grows past 100 * 1024 * 1024 =
		// 104,857,600 bytes (100 MiB).
		val leastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024L)
		return SimpleCache(cacheDirectory, leastRecentlyUsedCacheEvictor, databaseProvider)
	}

	fun provideDataSourceFactory(context: Context): DataSource.Factory =
		ResolvingDataSource.Factory(
			DefaultHttpDataSource.Factory().setUserAgent(
				@Suppress("DEPRECATION") Util.getUserAgent(context, "dk.dr.radio")
			),
			{
				// Adds portal and player ids to non-empty URIs, other URIs are kept as they are.
				val uri =
					it.uri.takeIf(Uri::isNotEmpty)
						?.buildUpon()
						?.appendQueryParameter("portalid", "DR")
						?.appendQueryParameter("playerid", "exoplayer_v1.8.0")
						?.build()
					?: it.uri
				// Returns a copy of the request with only its URI replaced, so the other request
				// fields pass through unchanged.
				it.withUri(uri)
			}
		)


	fun provideDownloadManager(
		context: Context,
		databaseProvider: DatabaseProvider,
		cache: Cache,
		dataSourceFactory: DataSource.Factory
	): DownloadManager =
		DownloadManager(
			context,
			databaseProvider,
			cache,
			dataSourceFactory,
			Dispatchers.IO.asExecutor()
		).apply {
			// Downloads run only while an unmetered network such as Wi-Fi is available, and wait
			// otherwise.
			requirements = Requirements(Requirements.NETWORK_UNMETERED)
		}

}
