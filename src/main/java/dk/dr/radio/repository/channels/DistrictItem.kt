/*
 * Holds one district with its selection state and optional parent channel id and logo resource.
 */
package dk.dr.radio.repository.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DistrictItem(
    val id: String,
    val name: String,
    val isSelected: Boolean,
    val parentChannelId: String?,
    val parentChannelLogoResId: Int?,
) : Parcelable
