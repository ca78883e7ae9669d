/*
 * Keeps composable lambdas as single shared values, so each one is created once and reused on
 * every composition. Two of them are pieces of the search bar: a 20 dp clear icon tinted with the
 * primary icon color, and a cancel label kept to one line with an ellipsis and styled as the XXS
 * header. The other three are preview contents. They render SearchBar with an empty state, with a
 * state prefilled with "Hello", and with no state at all. Each preview passes an empty callback
 * and a full-width modifier on the primary background. Theme values and resources are read inside
 * the lambda bodies, so they are resolved when the lambdas are composed, not when this object is
 * loaded.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme

/**
 * The two internal lambdas can be used from anywhere in the module. The three preview lambdas are
 * private, so only code inside this object can reach them.
 */
internal object ComposableSingletonsSearchBarKt {
    // Clear icon of the search field
    internal val `lambda$_1226701261`: @Composable () -> Unit = {
        val painter: Painter = painterResource(id = R.drawable.ic_xmark_24dp)
        val contentDescription: String = stringResource(id = R.string.accessibility__search__clear)
        val tint: Color = DRTheme.colors.icon.primary
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(20.dp),
            tint = tint,
        )
    }

    // Label of the cancel button
    internal val `lambda$813892635`: @Composable RowScope.() -> Unit = {
        val text: String = stringResource(id = R.string.series_search_cancel)
        val style: TextStyle = DRTheme.typography.header.XXS
        val color: Color = DRTheme.colors.text.primary
        val overflow: TextOverflow = TextOverflow.Ellipsis
        val maxLines: Int = 1
        Text(
            text = text,
            color = color,
            overflow = overflow,
            maxLines = maxLines,
            style = style,
        )
    }

    // Preview content: empty search field
    private val `lambda$1501745884`: @Composable () -> Unit = {
        SearchBar(
            TextFieldState(),
            {},
            Modifier
                .fillMaxWidth()
                .background(DRTheme.colors.background.primary),
            searchPlaceholder = "Søg i denne serie",
        )
    }

    // Preview content: search field with text
    private val `lambda$792908438`: @Composable () -> Unit = {
        SearchBar(
            TextFieldState("Hello"),
            {},
            Modifier
                .fillMaxWidth()
                .background(DRTheme.colors.background.primary),
            searchPlaceholder = "Søg i denne serie",
        )
    }

    // Preview content: search field without state inside a box
    private val `lambda$_1235720605`: @Composable () -> Unit = {
        Box(modifier = Modifier.background(DRTheme.colors.background.primary)) {
            // Passing null here means SearchBar must accept a missing text field state. The
            // enclosing Box repeats the primary background, so the area around the bar matches the
            // bar itself.
            SearchBar(
                null,
                {},
                Modifier
                    .fillMaxWidth()
                    .background(DRTheme.colors.background.primary),
                searchPlaceholder = "Søg i denne serie",
            )
        }
    }
}
