package dk.dr.radio.repository2.model

import android.graphics.Color

import androidx.annotation.DrawableRes

import dk.dr.radio.R

import java.time.OffsetDateTime

/**
 * Represents a channel in the repository.
 *
 * @property title The title of the channel.
 * @property id The ID of the channel.
 * @property slug The slug of the channel.
 * @property description The description of the channel.
 * @property punchline The punchline of the channel.
 * @property districts The list of districts associated with the channel.
 * @property districtName The name of the district.
 * @property hlsUrl The URL of the HLS stream for the channel.
 * @property parent The parent channel, if any.
 * @property lastPlayTime The last time the channel was played.
 * @property isFlowChannel Whether the channel is a flow channel.
 * @property primaryColor The primary color of the channel.
 * @property order The order of the channel.
 */
data class ChannelModel(
        override val title: String,
        override val id: String,
        override val slug: String,
        override val description: String?,
        val punchline: String?,
        override val imageAssets: List<ImageAssetModel>,
        override val visualIdentity: VisualIdentityModel?,
        val districts: List<ChannelModel>,
        val districtName: String?,
        val hlsUrl: String?,
        val parent: ChannelModel?,
        val lastPlayTime: OffsetDateTime?,
        val isFlowChannel: Boolean,
        val primaryColor: Color?,
        val order: Long?
) : SpotModel() {
    /** The first two characters of the title for flow channels, otherwise the full title */
    val shortTitle = if (isFlowChannel) title.substring(0, 2) else title

    /**
     * Resource id for the "logo" of P1-P8 (logo for user visibility)
     */
    @DrawableRes
    val logoRes =
            when (slug.subSequence(0, 2)) {
                "p1" -> R.drawable.logo_p1
                "p2" -> R.drawable.logo_p2
                "p3" -> R.drawable.logo_p3
                "p4" -> R.drawable.logo_p4
                "p5" -> R.drawable.logo_p5
                "p6" -> R.drawable.logo_p6
                "p8" -> R.drawable.logo_p8
                else -> R.drawable.ic_logo_fallback
            }

    /** Resource id for the shortcut logo */
    @DrawableRes
    val shortcutLogoRes =
            when (slug.subSequence(0, 2)) {
                "p1" -> R.drawable.logo_p1_shortcut
                "p2" -> R.drawable.logo_p2_shortcut
                "p3" -> R.drawable.logo_p3_shortcut
                "p4" -> R.drawable.logo_p4_shortcut
                "p5" -> R.drawable.logo_p5_shortcut
                "p6" -> R.drawable.logo_p6_shortcut
                "p8" -> R.drawable.logo_p8_shortcut
                else -> R.drawable.ic_logo_fallback_shortcut
            }
}
