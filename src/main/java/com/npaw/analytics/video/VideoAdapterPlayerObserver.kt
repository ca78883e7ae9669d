/*
 * Runs each time a VideoAdapter's player adapter property is reassigned. Lifecycle listeners hear
 * of the swap before and after it, while holding the listener list's lock. In between, the old
 * player adapter is emptied of listeners and unhooked, its state is copied into the new one, the
 * new one is bound to the VideoAdapter and registered, and the getter providers are refreshed.
 */
package com.npaw.analytics.video

import com.npaw.analytics.video.player.PlayerAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class VideoAdapterPlayerObserver(initialValue: PlayerAdapter<Any>, private val videoAdapter: VideoAdapter) : ObservableProperty<PlayerAdapter<Any>>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: PlayerAdapter<Any>, newValue: PlayerAdapter<Any>) {
        synchronized(videoAdapter.videoAdapterLifecycleListenerList) {
            videoAdapter.videoAdapterLifecycleListenerList.forEach { listener ->
                listener.onPlayerAdapterPreRegister(videoAdapter, oldValue, newValue)
            }
        }

        oldValue.eventListeners.clear()
        oldValue.unregisterListeners()
        newValue.setStateFrom(oldValue)
        newValue.addEventListener(videoAdapter.sendPlayerEventsListener)
        newValue.videoAdapter = videoAdapter
        newValue.unregisterListeners()
        newValue.registerListeners()
        // Providers are refreshed only after the new adapter is fully wired.
        videoAdapter.videoGettersMixin.refreshProviders()

        synchronized(videoAdapter.videoAdapterLifecycleListenerList) {
            videoAdapter.videoAdapterLifecycleListenerList.forEach { listener ->
                listener.onPlayerAdapterPostRegister(videoAdapter, oldValue, newValue)
            }
        }
    }
}
