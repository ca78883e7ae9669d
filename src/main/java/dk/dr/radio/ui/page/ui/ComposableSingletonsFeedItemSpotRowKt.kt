/*
 * Holds two composable lambdas for a spot row: a close icon and an optional one-line subtitle. The
 * icon uses the theme's primary button icon tint and a delete-continue-listening accessibility
 * label. The subtitle lambda takes a nullable TextResource and decides for itself whether anything
 * is drawn.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.utils.asText

object ComposableSingletonsFeedItemSpotRowKt {
  @JvmField
  internal var `lambda-1`: @Composable
      (() -> Unit) =
      {
          Icon(
              painter = painterResource(
                  id = R.drawable.ic_xmark_24dp
              ),
              contentDescription = stringResource(
                  id = R.string.accessibility_delete_continue_listening
              ),
              tint = DRTheme.colors.icon.button.primary
          )
      }

  @JvmField
  internal var `lambda-2`: @Composable
      ((TextResource?) -> Unit) =
      { subtitle ->
          if (subtitle != null && !subtitle.isEmpty) {
              // A long subtitle is cut to a single line ending in an ellipsis instead of wrapping.
              Text(
                  text = subtitle.asText(),
                  overflow = TextOverflow.Ellipsis,
                  maxLines = 1,
                  style = DRTheme.typography.header.XXS,
                  color = DRTheme.colors.text.secondary
              )
          }
      }
}
