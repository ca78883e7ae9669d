/*
 * Holds the channel image id, district name and title, each optional.
 */
package dk.dr.radio.ui.player

class ChannelInfo(
    val channelImageId: String?,
    val districtName: String?,
    val channelTitle: String?,
)
