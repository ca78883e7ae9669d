/*
 * Decides whether a live event is on a flow channel by passing its channel slug to ChannelUtils.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.model.LiveEventModel

suspend fun LiveEventModel.isFlowChannel(): Boolean = ChannelUtils.isFlowChannel(channel.slug)
