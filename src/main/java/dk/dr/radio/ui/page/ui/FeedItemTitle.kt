/*
 * Draws a single-line section heading that can be tapped. When onClick is given, the whole row
 * becomes clickable and a trailing arrow icon appears. Without onClick, the row ignores taps and
 * draws no icon. The heading semantics let accessibility services treat the row as a heading.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.component.compose.utils.horizontalPadding

@Composable
fun FeedItemTitle(
    title: String,
    modifier: Modifier = Modifier,
    bottomPadding:
    Dp = FeedItemTitleDefaults.bottomPadding,
    onClick: (() -> Unit)? = null,
) {

    Row(
        modifier
            .horizontalPadding()
            .padding(bottom = bottomPadding)
            .heightIn(min = 24.dp)
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .semantics {
                heading()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = title,
            color = DRTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = DRTheme.typography.header.XS.semiBold
        )

        if (onClick != null) {

            Icon(
                painter = painterResource(R.drawable.ic_arrow_right_small_24dp),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = DRTheme.colors.icon.primary
            )
        }
    }
}
