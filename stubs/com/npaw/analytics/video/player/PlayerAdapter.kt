// Stand-in for the NPAW SDK's player adapter base (not served by any registry): it holds the
// player and tells its event listeners about playback events.
package com.npaw.analytics.video.player

import com.npaw.analytics.video.base.BaseAdapterEventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * fireStart reports onStart once, then onResume until fireStop clears the flag; every event passes
 * a new empty parameter map.
 */
open class PlayerAdapter<T>(private var player: T?) {
    private val eventListeners = CopyOnWriteArrayList<BaseAdapterEventListener>()
    private var isStarted = false

    open fun getPlayer(): T? = player

    open fun setPlayer(value: T?) {
        player = value
    }

    fun addEventListener(listener: BaseAdapterEventListener) {
        eventListeners.add(listener)
    }

    fun removeEventListener(listener: BaseAdapterEventListener) {
        eventListeners.remove(listener)
    }

    open fun getBitrate(): Long? = null
    open fun getTitle(): String? = null
    open fun getProgram(): String? = null
    open fun getRendition(): String? = null

    fun fireStart() {
        if (isStarted) {
            eventListeners.forEach { it.onResume(mutableMapOf()) }
        } else {
            isStarted = true
            eventListeners.forEach { it.onStart(mutableMapOf(), false) }
        }
    }

    fun firePause() = eventListeners.forEach { it.onPause(mutableMapOf()) }

    fun fireError() = eventListeners.forEach { it.onError(mutableMapOf()) }

    fun fireStop() {
        isStarted = false
        eventListeners.forEach { it.onStop(mutableMapOf()) }
    }
}
