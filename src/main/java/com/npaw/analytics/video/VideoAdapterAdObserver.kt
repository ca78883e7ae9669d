/*
 * Runs each time a VideoAdapter's ad adapter property is reassigned. Lifecycle listeners hear of
 * the swap before and after it, while holding the listener list's lock. In between, the old
 * adapter is emptied of listeners and unhooked, its state is copied into the new adapter, the new
 * adapter is bound to the VideoAdapter and registered, and the getter providers are refreshed.
 */
package com.npaw.analytics.video

import com.npaw.analytics.video.ads.AdAdapter
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class VideoAdapterAdObserver(initialValue: AdAdapter<Any>, private val videoAdapter: VideoAdapter) : ObservableProperty<AdAdapter<Any>>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: AdAdapter<Any>, newValue: AdAdapter<Any>) {
        synchronized(videoAdapter.videoAdapterLifecycleListenerList) {
            videoAdapter.videoAdapterLifecycleListenerList.forEach { listener ->
                listener.onAdAdapterPreRegister(videoAdapter, oldValue, newValue)
            }
        }

        oldValue.eventListeners.clear()
        oldValue.unregisterListeners()
        newValue.setStateFrom(oldValue)
        newValue.addEventListener(videoAdapter.sendAdEventsListener)
        newValue.videoAdapter = videoAdapter
        // Unregistering right before registering stops an adapter that was already hooked from
        // being registered twice.
        newValue.unregisterListeners()
        newValue.registerListeners()
        videoAdapter.videoGettersMixin.refreshProviders()

        synchronized(videoAdapter.videoAdapterLifecycleListenerList) {
            videoAdapter.videoAdapterLifecycleListenerList.forEach { listener ->
                listener.onAdAdapterPostRegister(videoAdapter, oldValue, newValue)
            }
        }
    }
}
