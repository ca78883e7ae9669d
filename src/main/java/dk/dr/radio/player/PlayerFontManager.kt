package dk.dr.radio.player

import android.graphics.Typeface

/**
 * The app fonts the player views use.
 */
interface PlayerFontManager {
    fun getSemiBoldAppFont(): Typeface?
    fun getRegularAppFont(): Typeface?
    fun getBoldAppFont(): Typeface?
}
