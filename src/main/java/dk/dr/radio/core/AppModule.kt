/*
 * Supplies shared app-wide objects: the Koin container, coroutine scopes, a per-install UUID, a
 * tablet flag read from resources, and a configured OkHttp client. Only the UUID provider reads or
 * writes stored state, through DRPrefs.
 */
package dk.dr.radio.core

import android.app.Application
import android.content.Context
import dk.dr.radio.R
import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.NetworkErrorInterceptor
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.kotlin.coroutines.AppScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.Koin
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.UUID
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration

class AppModule {
    fun provideKoin() = KoinJavaComponent.getKoin()

    fun provideAppScope(): CoroutineScope = AppScope()

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and work runs on the IO
     * dispatcher.
     */
    fun provideBackgroundScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun provideAppInstanceUUID(prefs: DRPrefs): String {
        fun generateUUID() = UUID.randomUUID().toString()

        // Grab or create an app UUID
        val appInstanceUUID = prefs.appInstanceUUID
        // An empty stored value means no UUID exists yet, so a new one is saved and later calls
        // return that same string.
        return if (appInstanceUUID.isEmpty()) {
            generateUUID().also {
                prefs.appInstanceUUID = it
            }
        } else {
            appInstanceUUID
        }
    }

    fun provideIsTablet(application: Application): Boolean =
        application.resources.getBoolean(R.bool.is_tablet)

    /**
     * Interceptors run in the order added, so the network error interceptor sees each request
     * after the three header interceptors.
     */
    fun provideOkHttpClient(context: Context, koin: Koin): OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(20.seconds.toJavaDuration())
            .cache(
                Cache(
                    directory = File(context.filesDir, "http_cache"),
                    maxSize = 20L * 1024L * 1024L // 20 MiB
                )
            )
            .addInterceptor(ApiManager.PersonalizeHeaderInterceptor(koin))
            .addInterceptor(ApiManager.HeaderInterceptor())
            .addInterceptor(ApiManager.AuthHeaderInterceptor(koin))
            .addInterceptor(NetworkErrorInterceptor())
            .build()
}
