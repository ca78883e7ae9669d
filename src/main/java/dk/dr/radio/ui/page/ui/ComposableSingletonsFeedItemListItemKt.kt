/*
 * Holds two composable lambdas that each draw DeleteBackground. One is row content that fills all
 * the space it is given. The other is full width with a fixed height.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsFeedItemListItemKt {
  /**
   * The RowScope receiver means this lambda can be passed wherever row content is expected, and
   * fillMaxSize stretches the background over that whole slot.
   */
  @JvmField
  internal var `lambda-1`: @Composable
      (RowScope.() -> Unit) =
      {
          DeleteBackground(
              modifier = Modifier
                  .fillMaxSize()
          )
      }

  /**
   * It is sized at full width and a fixed 100 dp height, so its size does not depend on the height
   * its parent offers.
   */
  private var `lambda-2`: @Composable
      (() -> Unit) =
      {
          DeleteBackground(
              modifier = Modifier
                  .fillMaxWidth()
                  .height(
                      height = 100.dp
                  )
          )
      }
}
