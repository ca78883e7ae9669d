/*
 * Renders a bound ComposeInvocation inside DRTheme on a ComposeView, using the given composition
 * strategy or the default one when none is set. A null invocation replaces the content with an
 * empty composable, which clears whatever was shown before.
 */
@file:JvmName("ComposeBindingAdapterKt")

package dk.dr.radio.databinding

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.databinding.BindingAdapter
import dk.dr.radio.core.theme.DRTheme

@BindingAdapter("composeInvoke", "viewCompositionStrategy", requireAll = false)
internal fun ComposeView.setComposeInvocation(
    invocation: ComposeInvocation?,
    viewCompositionStrategy: ViewCompositionStrategy?
) {
    if (invocation != null) {
        setViewCompositionStrategy(
            viewCompositionStrategy ?: ViewCompositionStrategy.Default
        )
        setContent {
            DRTheme {
                invocation.invoke()
            }
        }
    } else {
        setContent { }
    }
}
