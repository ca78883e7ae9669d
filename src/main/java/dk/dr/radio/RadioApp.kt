/*
 * Sets up the process-wide state of the radio app when the application is created: locale, time
 * zone, notification channels, crash reporting, dependency injection, theme, analytics, screen
 * orientation and the push auto-init flag. onCreate must start Koin before any of the injected
 * fields are read, because each field resolves lazily on first access. Two coroutines on the
 * injected scope restore the stored night mode and record first-session and update state, leaving
 * a crash breadcrumb. The class also acts as Coil's singleton image-loader factory, sharing the
 * injected OkHttp client. Warnings and errors logged through Timber go to Crashlytics through a
 * private tree.
 */
package dk.dr.radio

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeRuntimeApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.LocaleListCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.disk.DiskCache
import coil3.disk.directory
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.allowHardware
import coil3.request.allowRgb565
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.initialize
import com.google.firebase.messaging.messaging
import com.npaw.NpawPluginProvider
import com.npaw.core.options.AnalyticsOptions
import dk.dr.radio.core.RadioAppModule
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.AppTrackingPreferences
import dk.dr.radio.core.datastore.model.ThemePreferences
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.NpawManager
import dk.dr.radio.extension.setupNotificationChannels
import dk.dr.radio.player.logging.AudioLoggerManager
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.widget.WidgetSelectChannelActivity
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.ksp.generated.startKoin
import retrofit2.HttpException
import timber.log.Timber

open class RadioApp : Application(), SingletonImageLoader.Factory {

    /**
     * Each of these is resolved from Koin on first use, so none may be touched before startKoin in
     * onCreate.
     */
    private val appScope: CoroutineScope by inject()
    private val dataStore: DataStore<Preferences> by inject()
    private val moEngageManager: MoEngageManager by inject()
    private val okHttpClient: OkHttpClient by inject()
    private val audioLoggerManager: AudioLoggerManager by inject()

    @OptIn(ExperimentalComposeRuntimeApi::class)
    override fun onCreate() {
        super.onCreate()
        // From API 33 on, every newly created activity re-applies Danish (Denmark) as the app
        // locale, whatever the system language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerActivityLifecycleCallbacks(
                object : ActivityLifecycleCallbacksAdapter {
                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        super.onActivityCreated(activity, savedInstanceState)
                        AppCompatDelegate.setApplicationLocales(
                            LocaleListCompat.create(
                                Locale.Builder().setLanguage("da").setRegion("DK").build()
                            )
                        )
                    }
                }
            )
        }
        Composer.setDiagnosticStackTraceEnabled(false)

        // Changes the default for the whole process, so every date formatted with the default zone
        // uses Copenhagen time.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Copenhagen"))

        val notificationManagerCompat = NotificationManagerCompat.from(this)
        notificationManagerCompat.setupNotificationChannels(this)

        // Firebase must be initialized before the tree is planted, because CrashReportingTree
        // calls Firebase.crashlytics on every warning or error.
        Firebase.initialize(this)
        Timber.plant(CrashReportingTree())

        RadioAppModule.startKoin {
            allowOverride(true)
            androidContext(this@RadioApp)
        }

        // Main.immediate runs the block at once if already on the main thread. On first launch the
        // follow-system mode is both stored and applied, so later launches take the stored branch.
        appScope.launch(Dispatchers.Main.immediate) {
            // -100 marks a theme mode that has never been stored
            val themeInt = ThemePreferences.mode.read(dataStore, -100)
            if (themeInt != -100) {
                AppCompatDelegate.setDefaultNightMode(themeInt)
            } else {
                ThemePreferences.mode.write(dataStore, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

        initializeNPAW()

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The widget channel picker is locked. Tablets follow the user's rotation setting,
                // and phones stay portrait in either direction.
                activity.requestedOrientation = if (activity is WidgetSelectChannelActivity) {
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                } else if (resources.getBoolean(R.bool.is_tablet)) {
                    ActivityInfo.SCREEN_ORIENTATION_USER
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }

            override fun onActivityPreResumed(activity: Activity) {
                // Below API 33 there is no runtime notification permission, so notifications count
                // as enabled.
                val isUserNotificationEnabled =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                            PackageManager.PERMISSION_GRANTED
                    } else {
                        true
                    }
                val isAutoInitEnabled = Firebase.messaging.isAutoInitEnabled
                // Keeps Firebase Messaging auto-init matching the permission, and writes it only
                // when it differs, each time an activity is about to resume.
                if (isUserNotificationEnabled != isAutoInitEnabled) {
                    Firebase.messaging.isAutoInitEnabled = isUserNotificationEnabled
                }
            }
        })

        appScope.launch {
            val currentVersion = "8.33.3 (1)"
            // "not_set" is the fallback when no version has ever been stored, so it marks a fresh
            // install.
            val previousVersion = AppTrackingPreferences.currentVersion.read(dataStore, "not_set")

            // Written on every launch: true only when no version was stored before, and false once
            // a version is on record.
            AppTrackingPreferences.isFirstSession.write(
                dataStore,
                previousVersion == "not_set"
            )

            audioLoggerManager.removeOldEntries()

            // Example: with nothing stored, the breadcrumb reads "Updated from not_set to
            // <current>", the installer line follows and install is reported. With the same
            // version stored, only the installer line is written.
            val crashBreadcrumbMessage = buildString {
                if (currentVersion != previousVersion) {
                    AppTrackingPreferences.currentVersion.write(dataStore, currentVersion)
                    append("Updated from $previousVersion to $currentVersion\n")
                    if (previousVersion == "not_set") {
                        moEngageManager.markAppInstalled()
                    } else {
                        moEngageManager.markAppUpdated()
                    }
                }
                // A null installer appears as the text "null".
                append("Installed from: ${getInstallerPackageName()}")
            }
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this,
                "onCreate",
                crashBreadcrumbMessage,
            )
        }
    }

    /**
     * Coil asks this factory for the singleton loader. The memory cache gets a quarter of the
     * app's available memory, and the disk cache gets one percent of disk space under
     * cacheDir/image_cache.
     */
    override fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(context)
        .allowHardware(true)
        .allowRgb565(true)
        .memoryCache { MemoryCache.Builder().maxSizePercent(context, percent = 0.25).build() }
        .diskCache {
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache"))
                .maxSizePercent(0.01)
                .build()
        }
        .components {
            // Network images for coil3.Uri are fetched through the injected OkHttp client, so they
            // share its configuration.
            add(OkHttpNetworkFetcherFactory(okHttpClient), Uri::class)
        }
        .build()

    private fun initializeNPAW() {
        val options = AnalyticsOptions()
        // Background detection is turned off.
        options.isAutoDetectBackground = false
        options.appReleaseVersion = "8.33.3 (1)"
        options.appName = "DRlyd_android"
        // The positional format gives the manufacturer and model separated by one space, sent as
        // the first custom content dimension.
        val deviceInfo = String.format(
            "%1\$s %2\$s",
            Build.MANUFACTURER,
            Build.MODEL
        )
        options.contentCustomDimension1 = deviceInfo
        NpawPluginProvider.initialize(
            "YOUR_NPAW_ACCOUNT_CODE",
            this,
            options,
            logLevel = NpawManager.DEFAULT_LOG_LEVEL
        )
    }

    /**
     * Reports which package installed the app, using the install-source API from Android R on. Any
     * failure, such as an unknown package, yields null.
     */
    private fun getInstallerPackageName(): String? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                packageManager.getInstallSourceInfo(packageName).installingPackageName
            } else {
                packageManager.getInstallerPackageName(packageName)
            }
        } catch (e: Throwable) {
            null
        }
    }

    private class CrashReportingTree : Timber.Tree() {
        /**
         * Only WARN, ERROR and ASSERT reach this mapping, because log returns early for lower
         * priorities.
         */
        private val Int.priorityMessage: String
            get() {
                return when (this) {
                    Log.WARN -> "WARNING"
                    Log.ERROR -> "ERROR"
                    Log.ASSERT -> "WTF"
                    else -> "UNKNOWN"
                }
            }

        override fun log(
            priority: Int,
            tag: String?,
            message: String,
            t: Throwable?,
        ) {
            val throwableCause = t?.cause
            // Verbose, debug and info messages are dropped entirely.
            if (priority < Log.WARN) return
            // Unauthorized responses are not reported
            if (throwableCause is HttpException && throwableCause.code() == 401) return

            val crashEvent = Firebase.crashlytics

            // The message is always logged, even with no throwable, so it shows up as context in
            // later crash reports.
            crashEvent.log(message)
            crashEvent.setCustomKey("priority", priority.priorityMessage)
            // A RepositoryException whose cause is connection-related is logged as a message but
            // not recorded as an exception. Any other throwable is recorded with the message
            // attached as a custom key.
            if (t != null && (t !is RepositoryException || !t.isCauseConnectionRelated())) {
                crashEvent.recordException(
                    t,
                    CustomKeysAndValues.Builder().putString("message", message).build(),
                )
            }
        }
    }

    /**
     * Empty default bodies let the anonymous callbacks in onCreate override only the hooks they
     * need.
     */
    interface ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {
        /**
         * Set once when the RadioApp class is first initialized, and never updated afterwards.
         */
        val SESSION_START_TIME_STAMP = System.currentTimeMillis()
    }
}
