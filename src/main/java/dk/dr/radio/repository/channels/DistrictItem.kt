package dk.dr.radio.repository.channels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both parent fields are nullable, so a district may carry no parent channel.
 */
@Parcelize
data class DistrictItem(
    private val id: String,
    private val name: String,
    private val isSelected: Boolean,
    private val parentChannelId: String?,
    private val parentChannelLogoResId: Int?,
) : Parcelable
