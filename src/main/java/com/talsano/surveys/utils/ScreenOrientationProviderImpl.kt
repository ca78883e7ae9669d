/*
 * Tracks the screen orientation through application configuration callbacks and publishes changes
 * to observers. The constructor records the starting orientation before it registers the callback,
 * so the first change is compared against a known value. getCurrentOrientation reads the live
 * configuration rather than the cached value.
 */
package com.talsano.surveys.utils

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import com.talsano.surveys.helpers.Logger
import com.talsano.surveys.helpers.Observable
import com.talsano.surveys.targeting.ScreenOrientation

internal class ScreenOrientationProviderImpl(
    private val appContext: Context,
    private val logger: Logger
) : ScreenOrientationProvider {

    private val orientationObservable = Observable<ScreenOrientation>()
    private var lastOrientation: ScreenOrientation

    init {
        lastOrientation = getCurrentOrientation()
        appContext.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                val newOrientation = resolveOrientation(newConfig.orientation)
                // Changes that keep the orientation, such as locale or font changes, are dropped
                // so that observers see only real switches.
                if (newOrientation == lastOrientation) return
                logger.log("screen orientation changed to: $newOrientation")
                orientationObservable.notifyObservers(newOrientation)
                lastOrientation = newOrientation
            }

            override fun onLowMemory() {}
        })
    }

    override fun getCurrentOrientation(): ScreenOrientation =
        resolveOrientation(appContext.resources.configuration.orientation)

    override fun observeOrientationChanges(): Observable<ScreenOrientation> = orientationObservable

    private fun resolveOrientation(configOrientation: Int): ScreenOrientation =
        if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenOrientation.LANDSCAPE
        } else {
            ScreenOrientation.PORTRAIT
        }
}
