/*
 * Keeps composable lambdas in properties of nested objects, so each one is created once, when its
 * object is first initialized. The app bar lambdas build a back icon and two title texts, then
 * pass those titles to DRAppBar and DRTabAppBar along with a primary background.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold

internal object ComposableSingletons {
    internal object AppBarKt {
        internal val `lambda$-1696162067`: @Composable () -> Unit =
            @Composable {
                // Both the icon and its content description come from resources, so the
                // description follows the current locale.
                Icon(painterResource(R.drawable.ic_back), stringResource(R.string.toolbar_back))
            }

        private val `lambda$1858134007`: @Composable () -> Unit =
            @Composable {
                Text(text = "Title", style = DRTheme.typography.header.XXS.semiBold)
            }

        private val `lambda$1439170922`: @Composable () -> Unit =
            @Composable {
                // The arguments are positional: the title lambda above, an empty lambda, then a
                // modifier that fills the bar with the primary background.
                DRAppBar(
                    `lambda$1858134007`,
                    {},
                    Modifier.background(DRTheme.colors.background.primary),
                )
            }

        private val `lambda$2056385271`: @Composable () -> Unit =
            @Composable {
                Text(text = "Tab Title", style = DRTheme.typography.header.S.semiBold)
            }

        private val `lambda$72937061`: @Composable () -> Unit =
            @Composable {
                // Both actions have null content descriptions, so accessibility services get no
                // label for them, and their clicks do nothing.
                DRTabAppBar(
                    `lambda$2056385271`,
                    listOf(
                        DRAppBar.Action(icon = R.drawable.ic_clock_alarm_24dp, contentDescription = null, onClick = {}),
                        DRAppBar.Action(icon = R.drawable.ic_settings_24dp, contentDescription = null, onClick = {}),
                    ),
                    Modifier.background(DRTheme.colors.background.primary),
                )
            }
    }
}
