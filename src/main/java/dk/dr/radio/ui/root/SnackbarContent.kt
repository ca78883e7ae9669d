/*
 * Holds what a snackbar shows: a message string resource, an optional action label and callback
 * defaulting to a string resource and a no-op, and image assets defaulting to an empty list.
 */
package dk.dr.radio.ui.root

import androidx.annotation.StringRes
import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset

data class SnackbarContent(
    @StringRes val message: Int,
    @StringRes val actionTextResource: Int = R.string.empty,
    val action: () -> Unit = {},
    val imageAssets: List<ImageAsset> = emptyList()
)
