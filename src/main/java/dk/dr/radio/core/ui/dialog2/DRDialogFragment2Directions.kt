/*
 * Builds the navigation action that opens the second dialog screen, carrying its texts, buttons
 * and input options as arguments. The companion function forwards its parameters, in the same
 * order, to NavGraphDirections.actionDialog2.
 */
package dk.dr.radio.core.ui.dialog2

import androidx.navigation.NavDirections

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.resource.TextResource

/**
 * The private constructor leaves the companion's function as the only way to use this class.
 */
public class DRDialogFragment2Directions private constructor() {
  public companion object {
    /**
     * Id parameters default to 0 and resource parameters to null, and the view model prefers a
     * resource over an id. messageCharLimit defaults to -1, which leaves the character counter
     * off.
     */
    public fun actionDialog2(
      header: Int = 0,
      headerResource: TextResource? = null,
      body: Int = 0,
      bodyResource: TextResource? = null,
      bodyArgs: Array<String>? = null,
      hint: Int = 0,
      prefilledMessageResource: TextResource? = null,
      hintResource: TextResource? = null,
      messageCharLimit: Int = -1,
      positive: Int = 0,
      positiveResource: TextResource? = null,
      positiveContentDesc: Int = 0,
      positiveContentDescriptionResource: TextResource? = null,
      negative: Int = 0,
      negativeResource: TextResource? = null,
      cancelable: Boolean = true,
      supportsInput: Boolean = false,
    ): NavDirections {
      return NavGraphDirections.actionDialog2(header, headerResource, body, bodyResource, bodyArgs,
          hint, prefilledMessageResource, hintResource, messageCharLimit, positive,
          positiveResource, positiveContentDesc, positiveContentDescriptionResource, negative,
          negativeResource, cancelable, supportsInput)
    }
  }
}
