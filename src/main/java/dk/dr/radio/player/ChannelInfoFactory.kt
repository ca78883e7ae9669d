/*
 * Keeps a fixed table of seven ChannelInfo entries keyed by lowercase channel id, and makes a
 * generic entry for non-flow channels. get lowercases its input with Locale.ROOT and returns the
 * matching shared instance, or null when no id matches. getNoneFlowChannel creates a new instance
 * on each call, with the generic logo, the red default colour and the id reused as display name.
 * ChannelInfo.get asks this table first and copies an entry when a child channel names it as
 * parent.
 */
package dk.dr.radio.player

import dk.dr.radio.R
import java.util.Locale

class ChannelInfoFactory {

	companion object {

		/**
		 * Ids must stay lowercase because get compares them with the lowercased input; an
		 * uppercase constant would never match.
		 */
		private const val ID_P1 = "p1"
		private const val ID_P2 = "p2"
		private const val ID_P3 = "p3"
		private const val ID_P4 = "p4"
		private const val ID_P5 = "p5"
		private const val ID_P6_BEAT = "p6beat"
		private const val ID_P8_JAZZ = "p8jazz"

		/**
		 * Used as channelDisplayName in the table entries, and shown unchanged whatever case the
		 * caller used.
		 */
		private const val DEFAULT_DISPLAY_VALUE_P1 = "P1"
		private const val DEFAULT_DISPLAY_VALUE_P2 = "P2"
		private const val DEFAULT_DISPLAY_VALUE_P3 = "P3"
		private const val DEFAULT_DISPLAY_VALUE_P4 = "P4"
		private const val DEFAULT_DISPLAY_VALUE_P5 = "P5"
		private const val DEFAULT_DISPLAY_VALUE_P6 = "P6"
		private const val DEFAULT_DISPLAY_VALUE_P8 = "P8"

		/**
		 * Unset color keeps its default of -1 in every entry here, so getColor resolves colorId.
		 */
		private val INFO_P1 = ChannelInfo(
			logo = R.drawable.logo_p1,
			logoDark = R.drawable.logo_p1,
			colorId = R.color.color_p_1_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P1,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P1
		)

		private val INFO_P2 = ChannelInfo(
			logo = R.drawable.logo_p2,
			logoDark = R.drawable.logo_p2,
			colorId = R.color.color_p_2_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P2,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P2
		)

		private val INFO_P3 = ChannelInfo(
			logo = R.drawable.logo_p3,
			logoDark = R.drawable.logo_p3,
			colorId = R.color.color_p_3_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P3,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P3
		)

		/**
		 * The only table entry with isDistrictChannel set to true.
		 */
		private val INFO_P4 = ChannelInfo(
			logo = R.drawable.logo_p4,
			logoDark = R.drawable.logo_p4,
			colorId = R.color.color_p_4_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = true,
			isFlowChannel = true,
			channelId = ID_P4,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P4
		)

		private val INFO_P5 = ChannelInfo(
			logo = R.drawable.logo_p5,
			logoDark = R.drawable.logo_p5,
			colorId = R.color.color_p_5_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P5,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P5
		)

		private val INFO_P6 = ChannelInfo(
			logo = R.drawable.logo_p6,
			logoDark = R.drawable.logo_p6,
			colorId = R.color.color_p_6_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P6_BEAT,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P6
		)

		private val INFO_P8 = ChannelInfo(
			logo = R.drawable.logo_p8,
			logoDark = R.drawable.logo_p8,
			colorId = R.color.color_p_8_dr,
			saturation = 0f,
			hasOwnChannelColor = true,
			isDistrictChannel = false,
			isFlowChannel = true,
			channelId = ID_P8_JAZZ,
			channelDisplayName = DEFAULT_DISPLAY_VALUE_P8
		)

		/**
		 * Returns a fresh object on every call. Because color stays -1, getColor resolves
		 * red_default, and equal ids give equal objects under ChannelInfo.equals.
		 */
		fun getNoneFlowChannel(channelId: String): ChannelInfo {
			return ChannelInfo(
				logo = R.drawable.ic_dr_lyd_logo,
				logoDark = R.drawable.ic_dr_lyd_logo,
				colorId = R.color.red_default,
				saturation = 0f,
				hasOwnChannelColor = true,
				isDistrictChannel = false,
				isFlowChannel = false,
				channelId = channelId,
				channelDisplayName = channelId
			)
		}

		fun get(channelId: String): ChannelInfo? {
			// Locale.ROOT keeps case mapping independent of the device language; for example
			// "P6Beat" becomes "p6beat" and matches, while "p6" returns null.
			return when (channelId.lowercase(Locale.ROOT)) {
				// Each branch returns the same shared instance every time, which ChannelInfo.get
				// passes on without copying.
				ID_P1 -> ChannelInfoFactory.INFO_P1
				ID_P2 -> ChannelInfoFactory.INFO_P2
				ID_P3 -> ChannelInfoFactory.INFO_P3
				ID_P4 -> ChannelInfoFactory.INFO_P4
				ID_P5 -> ChannelInfoFactory.INFO_P5
				ID_P6_BEAT -> ChannelInfoFactory.INFO_P6
				ID_P8_JAZZ -> ChannelInfoFactory.INFO_P8
				else -> null
			}
		}
	}
}
