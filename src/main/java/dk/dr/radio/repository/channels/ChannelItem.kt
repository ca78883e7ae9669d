package dk.dr.radio.repository.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All properties are part of equals, hashCode, copy and the parcel, so changing bgColor
 * or districtList after construction changes equality.
 */
@Parcelize
data class ChannelItem(
    val id: String,
    val name: String,
    val nameForAccessibility: String,
    val logoResId: Int,
    val bgColorResId: Int? = null,
    var bgColor: String? = null,
    var districtList: MutableList<DistrictItem> = mutableListOf(),
) : Parcelable
