/*
 * Supplies the app's regular, bold and semibold typefaces to the player through one cached
 * instance. Each getter loads the font from resources on every access, using the Context the
 * instance was built with.
 */
package dk.dr.radio.core.managers

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import dk.dr.radio.R
import dk.dr.radio.player.PlayerFontManager

class FontManager private constructor(private val context: Context) : PlayerFontManager {

    override fun getSemiBoldAppFont(): Typeface? = semibold
    override fun getRegularAppFont(): Typeface? = regular
    override fun getBoldAppFont(): Typeface? = bold

    val regular: Typeface?
        get() = ResourcesCompat.getFont(context, R.font.dr_publik_regular)


    val bold: Typeface?
        get() = ResourcesCompat.getFont(context, R.font.dr_publik_bold)


    val semibold: Typeface?
        get() = ResourcesCompat.getFont(context, R.font.dr_publik_semibold)

    companion object {
        private var instance: FontManager? = null

        // Only the first call builds the instance. Later calls ignore their context and reuse the
        // first one, so that first Context is kept for as long as the instance lives.
        fun get(context: Context) =
                instance ?: FontManager(context).also { instance = it }
    }
}
