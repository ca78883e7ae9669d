package dk.dr.radio.repository.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Private properties are still part of equals, hashCode, copy and the parcel, so changing bgColor
 * or districtList after construction changes equality.
 */
@Parcelize
data class ChannelItem(
    private val id: String,
    val name: String,
    private val nameForAccessibility: String,
    private val logoResId: Int,
    private val bgColorResId: Int? = null,
    private var bgColor: String? = null,
    private var districtList: MutableList<DistrictItem> = mutableListOf(),
) : Parcelable
