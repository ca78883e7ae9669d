/*
 * Keeps stateless composable lambdas as fields of one object, so each is built once and the same
 * instance is reused wherever it is read.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Shared content slots for Scaffold: a spacer matching the top padding, and empty placeholders.
internal object `ComposableSingletons$ScaffoldKt` {

    /**
     * Only the top part of the padding is used, so PaddingValues(top = 24.dp, bottom = 56.dp)
     * gives a 24.dp spacer and the bottom and sides are ignored.
     */
    private val `lambda$1829604280`: @Composable (PaddingValues) -> Unit = {
        Spacer(Modifier.height(it.calculateTopPadding()))
    }

    private val `lambda$1658578036`: @Composable LazyItemScope.(Int) -> Unit = {}

    internal val `lambda$588724775`: @Composable (Float) -> Unit = { _ -> }

    internal val `lambda$-589630931`: @Composable (PaddingValues) -> Unit = {
        Spacer(Modifier.height(it.calculateTopPadding()))
    }

    internal val `lambda$-1801252879`: @Composable LazyItemScope.(Int) -> Unit = {}

    internal val `lambda$1652524525`: @Composable () -> Unit = {}
}
