/*
 * Extension helpers on Context that ask Google Play Services whether it can be used; the boolean
 * property is true only when the status code below equals SUCCESS.
 */
@file:JvmName("GoogleServiceBusiness")

package dk.dr.radio.player.chromecast

import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * return true if Google Play Services is available
 */
val Context.isGoogleApiAvailable: Boolean
    get(): Boolean {
        return getGoogleApiAvailability() == ConnectionResult.SUCCESS
    }

/**
 * Returns the raw ConnectionResult status code, checked against the application context rather
 * than the receiver.
 */
fun Context.getGoogleApiAvailability(): Int {
    return GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(this.applicationContext)
}
