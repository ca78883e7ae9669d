/*
 * Starts and stops an observer keyed by PlayerTrackerObserverType; only starting needs a Context.
 */
package dk.dr.radio.io.player

import android.content.Context

interface PlayerTrackerObserver {


    fun startObserver(context: Context, id: PlayerTrackerObserverType)
    fun stopObserver(id: PlayerTrackerObserverType)
}
