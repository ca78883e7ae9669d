/*
 * Resolves string resources and TextResource values to plain strings through the application
 * context.
 */
package dk.dr.radio.core.resources

import android.content.Context
import androidx.annotation.StringRes
import dk.dr.radio.resource.TextResource

@JvmInline
value class StringResources(private val applicationContext: Context) {

    /**
     * Without arguments it calls the plain getString, so a string that contains literal percent
     * signs is never run through formatting.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        if (formatArgs.isEmpty()) applicationContext.getString(resId) else applicationContext.getString(resId, *formatArgs)

    fun getString(text: TextResource): String = text.asText(applicationContext).toString()
}
