@file:JvmName("FragmentUtilsKt")

package dk.dr.radio.core.util.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import dk.dr.radio.core.theme.DRTheme

/**
 * Creates a [ComposeView] with [content] set as its content.
 *
 * ```
 * override fun onCreateView(
 *    inflater: LayoutInflater,
 *    container: ViewGroup?,
 *    savedInstanceState: Bundle?,
 * ): View = contentView {
 *    MyScreen()
 * }
 * ```
 */
@Suppress("CompositionLocalNaming", "FunctionName")
fun Fragment.contentView(
    compositionStrategy: ViewCompositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    context: Context? = this.context,
    content: @Composable () -> Unit,
): ComposeView? = context?.let {
    // Fragment.context is null when the fragment is not attached, so no view is created and null
    // is returned.
    @SuppressLint("ComposeContentEmitterReminder")
    ComposeView(it).apply {
        // The default strategy disposes the composition when the view tree's lifecycle is
        // destroyed, not when the view is detached.
        setViewCompositionStrategy(compositionStrategy)
        setContent {
            // Content is always wrapped in DRTheme, so callers pass bare screen content.
            DRTheme(content = content)
        }
    }
}
