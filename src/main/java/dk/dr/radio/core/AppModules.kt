/*
 * Builds the Koin modules that create and share the app's singletons: networking, image loading,
 * update and review handling, tracking, storage, alarms and episode management. Entries in
 * appModule are created on first request, once per container, so every consumer of a type gets the
 * same object. The one OkHttpClient is reused by the Coil image loader, so image requests go
 * through the same interceptors. Some entries ask for types declared in other modules, such as
 * AppDatabase, so all of these modules must be loaded together for those lookups to succeed.
 */
package dk.dr.radio.core

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import dk.dr.radio.R
import dk.dr.radio.api.ApiManager
import dk.dr.radio.business.episode.EpisodeManager
import dk.dr.radio.core.forceupdate.AppUpdateCalculatorUseCase
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.managers.AccessibilityBusiness
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.io.storage.audiologging.AudioLogDao
import dk.dr.radio.kotlin.coroutines.AppScope
import dk.dr.radio.player.logging.AudioLoggerManager
import dk.dr.radio.ui.mycontent.alarms.AlarmHandler
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmCheckUtils
import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.core.resources.DimenResources
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.episode.EpisodeRepository
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import org.koin.core.module.Module
import org.koin.core.module.Module

val appModule = module {
    single {
        // bind makes a request for a CoroutineScope return this same AppScope instance rather than
        // a second scope.
        AppScope()
    }.bind<CoroutineScope>()

    single {
        // Retrofit tries converters in the order they were added: the scalars converter handles
        // String and primitive bodies first, and Moshi takes the rest.
        Retrofit.Builder()
            .baseUrl("https://api.example/")
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    single(named("appInstanceUUID")) { AppInstanceUUID }

    // The resource is read once, when this entry is first resolved, and the cached boolean is
    // returned afterwards.
    single(named("isTablet")) {
        androidContext().resources.getBoolean(R.bool.isTablet)
    }

    single {
        AppUpdateCalculatorUseCase()
    }

    single {
        // The Play Core update manager is built inline here, so no other entry can resolve or
        // share it.
        AppUpdateHandler(
            appUpdateCalculatorUseCase = get<AppUpdateCalculatorUseCase>(),
            appUpdateInfrastructure = AppUpdateInfrastructure(
                appUpdateManager = AppUpdateManagerFactory.create(
                    androidContext()
                )
            ),
            appUpdateAnalytics = AppUpdateAnalytics
        )
    }

    single {
        AppReviewHandler(get(), get())
    }

    single {
        val ctx = get<Context>()

        OkHttpClient.Builder().apply {
            // Reads that stay silent longer than 20 seconds fail.
            readTimeout(20.seconds.toJavaDuration())
            // The cache lives under filesDir, not cacheDir, so the system does not clear it when
            // storage runs low.
            cache(
                Cache(
                    directory = File(ctx.filesDir, "http_cache"),
                    maxSize = 20L * 1024 * 1024 // 20 MiB
                )
            )
            // OkHttp runs application interceptors in the order they are added, so each later
            // interceptor sees the headers the earlier ones set.
            addInterceptor(ApiManager.PersonalizeHeaderInterceptor(getKoin()))
            addInterceptor(ApiManager.HeaderInterceptor())
            addInterceptor(ApiManager.AuthHeaderInterceptor(getKoin()))
        }.build()
    }

    single {
        val ctx = get<Context>()
        // The memory cache may use up to a quarter of the app's available memory, and the disk
        // cache a percent of disk space. get() returns the OkHttpClient above, so image fetches
        // share its interceptors.
        ImageLoader.Builder(ctx)
            .allowHardware(true)
            .allowRgb565(true)
            .memoryCache {
                MemoryCache.Builder(ctx)
                    .maxSizePercent(0.25)
                    .build()
            }.diskCache {
                DiskCache.Builder()
                    .directory(ctx.cacheDir.resolve("image_cache"))
                    .maxSizePercent(0.01)
                    .build()
            }.okHttpClient(
                get()
            )
            .build()
    }

    single { ApiManager() }

    single { DialogManager(get()) }

    // createdAtStart builds this object when Koin starts instead of at its first lookup.
    single(createdAtStart = true) {
        AccessibilityBusiness(
            context = androidContext(),
            coroutineScope = getKoin().get(),
        )
    }

    single {
        // The MixpanelInstance is created inside this entry, so only DRTracker holds it.
        DRTracker(
            context = androidContext(),
            appScope = getKoin().get(),
            loginManager = get(),
            appUpdateHandler = get(),
            mixpanelInstance = MixpanelInstance(
                context = androidContext(),
                appScope = getKoin().get()
            )
        )
    }

    single { HistoryManager() }
    single {
        get<AppDatabase>().audioLogDao()
    }

    single {
        // Reading writableDatabase opens or creates the database file, so resolving this entry
        // does disk work.
        AudioLoggerManager(
            audioLogDao = get(),
            dbPath = get<AppDatabase>().openHelper.writableDatabase.path,
            logDirPath = File(androidContext().applicationInfo.dataDir, "databases")
        )
    }

    single {
        AlarmHandler(androidContext())
    }

    single {
        AlarmCheckUtils(
            applicationContext = androidContext().applicationContext,
            appName = getKoin().get<String?>(named("appInstanceUUID")) ?: "",
            alarmHandler = get()
        )
    }

    single {
        EpisodeManager(
            appScope = getKoin().get(),
            historyManager = get(),
            database = get()
        )
    }
}

val moshiModule: Module = org.koin.dsl.module {
	single {
		// KotlinJsonAdapterFactory uses reflection to build adapters for Kotlin classes.
		Moshi.Builder()
			.add(KotlinJsonAdapterFactory())
			.build()
	}
};

val repoModules: Module = org.koin.dsl.module {
	// Each repository is registered under its concrete type, and its constructor arguments are
	// resolved when it is first requested.
	single<EpisodeRepository> { EpisodeRepository(get<ApiManager>()) }
	single<LiveRepository> { LiveRepository(get<SchedulesApi>(), get<ChannelsRepository>()) }
};

val resourceModule: Module = org.koin.dsl.module {
	single<StringResources> { StringResources(get<Context>()) }
	single<DimenResources> { DimenResources(get<Context>()) }
};

/**
 * The module body comes from a predefined declaration object instead of an inline lambda.
 */
val loginModule = module(moduleDeclaration = LoginModuleDefinition)

val audioServiceModules = module(moduleDeclaration = AudioServiceModuleDefinition)
