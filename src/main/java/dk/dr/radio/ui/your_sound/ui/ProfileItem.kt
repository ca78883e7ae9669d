/*
 * Draws a one-row profile entry: a round avatar showing the first character of the user name, then
 * the name with an edit label under it, then a trailing arrow. ProfileItem takes that character
 * from userName and passes it to the private Avatar, which centers it in a 48dp circle. The row
 * has no click handling of its own, so any tap behavior has to come in through the modifier the
 * caller passes.
 */
package dk.dr.radio.ui.your_sound.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold

/**
 * userName must not be empty, because first() throws NoSuchElementException on an empty string.
 */
@Composable
fun ProfileItem(
    userName: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The initial only repeats the name shown beside it
        Avatar(
            initial = userName.first().toString(),
            modifier = Modifier.semantics { hideFromAccessibility() },
        )

        // weight(1f) gives the column all the width left after the 48dp avatar, the 24dp arrow and
        // the two 16dp gaps, so a long name is cut with an ellipsis instead of pushing the arrow
        // out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = userName,
                color = DRTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DRTheme.typography.header.XS.semiBold,
            )
            Text(
                text = stringResource(R.string.profile_edit),
                color = DRTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = DRTheme.typography.header.XXS,
            )
        }

        // The arrow is decorative, so it has no content description and screen readers read only
        // the texts.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right_small_24dp),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = DRTheme.colors.icon.primary
        )
    }
}

@Composable
private fun Avatar(
    initial: String,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters: size fixes the box at 48dp, clip then rounds it, and background
    // after clip fills only the circle, where a background before clip would paint a square.
    Box(
        modifier = modifier
            .size(48.dp)
            .clip(shape = CircleShape)
            .background(DRTheme.colors.surface.button.primary),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = initial,
            color = DRTheme.colors.text.button.primary,
            style = DRTheme.typography.header.S.semiBold,
        )
    }
}
