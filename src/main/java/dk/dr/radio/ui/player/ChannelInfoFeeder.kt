/*
 * Wraps the three nullable channel values into a ChannelInfo in the same order.
 */
package dk.dr.radio.ui.player

suspend fun channelInfoFeeder(channelImageId: String?, districtName: String?, channelTitle: String?): ChannelInfo =
    ChannelInfo(channelImageId, districtName, channelTitle)
