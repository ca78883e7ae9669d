/*
 * Base for media download services that are also lifecycle owners. Each service callback forwards
 * to a ServiceLifecycleDispatcher before the superclass runs, which keeps observers in step with
 * the service. Subclasses supply the download manager and handle non-null start intents, and
 * scheduling uses WorkManager keyed by the concrete class name.
 */
package dk.dr.radio.media.offline

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import androidx.media3.exoplayer.workmanager.WorkManagerScheduler
import kotlin.LazyThreadSafetyMode

/**
 * Base class for Downloader service
 */
abstract class AbsDownloadService(
    foregroundNotificationId: Int
) : DownloadService(foregroundNotificationId), LifecycleOwner {

    /**
     * Lazy without locking, so it relies on the first access coming from a single thread through
     * the service callbacks.
     */
    private val dispatcher: ServiceLifecycleDispatcher by lazy(LazyThreadSafetyMode.NONE) {
        ServiceLifecycleDispatcher(this)
    }
    final override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    protected abstract val _downloadManager: DownloadManager

    final override fun getDownloadManager(): DownloadManager = _downloadManager

    protected abstract fun onStartCommand(intent: Intent)

    final override fun onCreate() {
        // Notifying before super.onCreate lets observers get ON_CREATE first.
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        // A null intent, as on a restart, skips the subclass hook but still reaches super.
        intent?.let { onStartCommand(it) }
        return super.onStartCommand(intent, flags, startId)
    }

    final override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    final override fun getScheduler(): Scheduler? {
        // The simple name becomes the WorkManager work name; anonymous subclasses have none, so !!
        // throws.
        val className = javaClass.kotlin.simpleName!!
        return WorkManagerScheduler(this, className)
    }

    companion object {
        @JvmStatic
        protected fun getIntent(
            context: Context,
            clazz: Class<out AbsDownloadService>,
            action: String,
            foreground: Boolean
        ): Intent =
            Intent(context, clazz)
                .setAction(action)
                .putExtra("foreground", foreground)
    }
}
