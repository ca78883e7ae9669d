/*
 * Holds the data for one launcher shortcut: labels, icon, rank, and an optional deep-link path and
 * extras.
 */
package dk.dr.radio.core.shortcuts

import android.os.Bundle

import androidx.annotation.DrawableRes

internal data class DRShortcut(
    val id: String,
    val shortLabel: String,
    val longLabel: String,
    @DrawableRes val iconRes: Int,
    val rank: Int,
    val deepLinkPath: String? = null,
    val extras: Bundle? = null,
)
