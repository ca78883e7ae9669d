/*
 * Makes a media library service usable as a lifecycle owner by forwarding its service callbacks to
 * a lifecycle dispatcher. Each forwarding callback tells the dispatcher before it calls super, so
 * observers see the event before the base service acts on it. Subclasses that override the
 * annotated callbacks must call super, or lifecycle events stop reaching observers.
 */
package dk.dr.radio.media

import android.content.Intent
import android.os.IBinder
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media3.session.MediaLibraryService
import timber.log.Timber

/**
 * Base class for a [MediaLibraryService] that is also a [LifecycleOwner].
 */
abstract class MediaBrowserLifecycleService : MediaLibraryService(), LifecycleOwner {
	private val dispatcher by lazy { ServiceLifecycleDispatcher(this) }

	override fun onCreate() {
		dispatcher.onServicePreSuperOnCreate()
		super.onCreate()
	}

	@CallSuper
	override fun onBind(intent: Intent?): IBinder? {
		dispatcher.onServicePreSuperOnBind()
		Timber.d("onBind: \ud83e\uddb8\ud83c\udffc\u200d")
		return super.onBind(intent)
	}

	@CallSuper
	override fun onUnbind(intent: Intent?): Boolean {
		Timber.d("onUnbind: \ud83d\uddbc")
		return super.onUnbind(intent)
	}

	@Suppress("DEPRECATION")
	@CallSuper
	override fun onStart(intent: Intent?, startId: Int) {
		dispatcher.onServicePreSuperOnStart()
		super.onStart(intent, startId)
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		dispatcher.onServicePreSuperOnStart()
		return super.onStartCommand(intent, flags, startId)
	}

	@CallSuper
	override fun onDestroy() {
		dispatcher.onServicePreSuperOnDestroy()
		super.onDestroy()
	}

	/**
	 * Backed by the dispatcher's registry, so the state changes only as the callbacks above report
	 * events to it.
	 */
	override val lifecycle: Lifecycle get() = dispatcher.lifecycle
}
