package dk.dr.radio.databinding

import androidx.compose.runtime.Composer

/**
 * The bound value for the [ComposeView.composeInvoke] xml attribute.
 *
 * Note that this is usually implemented as a lambda.
 */
fun interface ComposeInvocation {
    /**
     * Called inside DRTheme with the current composer and changed = 0.
     */
    fun Composer.invoke(changed: Int)
}
