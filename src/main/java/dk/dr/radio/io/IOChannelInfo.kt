/*
 * Contract for a channel's display data (logos, colours, saturation, animation, name), its kind,
 * and a suspending lookup of another channel's info by id.
 */
package dk.dr.radio.io

interface IOChannelInfo {

    fun isDistrictChannel(): Boolean

    fun isFlowChannel(): Boolean

    fun getLogo(): Int

    fun getLogoDark(): Int

    fun getColorId(): Int

    fun getAnimation(): String

    fun getColor(): Int

    fun getHasOwnChannelColor(): Boolean

    fun getSaturation(): Float

    fun getChannelDisplayName(): String?

    fun getChannelId(): String

    suspend fun getChannelInfo(channelId: String): IOChannelInfo?

    fun getHasBigLogo(): Boolean
}
