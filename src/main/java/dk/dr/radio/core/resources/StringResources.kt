package dk.dr.radio.core.resources

import android.content.Context

/**
 * As a value class it holds exactly one property, the application context.
 */
@JvmInline
internal value class StringResources(private val applicationContext: Context) {

}
