package dk.dr.radio.databinding

import androidx.compose.runtime.Composable

/**
 * The bound value for the [ComposeView.composeInvoke] xml attribute.
 *
 * Note that this is usually implemented as a lambda.
 */
fun interface ComposeInvocation {
    /**
     * Called inside DRTheme.
     */
    @Composable
    fun invoke()
}
