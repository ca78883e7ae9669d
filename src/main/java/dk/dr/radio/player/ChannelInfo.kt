/*
 * Describes a radio channel's look (logo drawables, colour, saturation, flags, id and display
 * name) and resolves it from a channel id. Both companion get functions first ask
 * ChannelInfoFactory's fixed table. The four-parameter get then builds a generic entry for
 * non-flow channels, or copies a known parent's entry as a district channel. The one-parameter get
 * calls that overload and, for ids ChannelUtils reports as district channels, falls back to the
 * info of the derived channel slug. getColor prefers an explicit colour and otherwise resolves
 * colorId.
 */
package dk.dr.radio.player

import android.content.Context
import dk.dr.radio.R
import dk.dr.radio.repository.channels.ChannelUtils
import timber.log.Timber
import java.util.Objects

class ChannelInfo(
	val logo: Int = 0,
	val logoDark: Int = 0,
	val colorId: Int = -1,
	val color: Int = -1,
	val saturation: Float = 0f,
	val hasOwnChannelColor: Boolean = false,
	val isDistrictChannel: Boolean = false,
	val isFlowChannel: Boolean = false,
	val channelId: String = "",
	val channelDisplayName: String = ""
) {

	/**
	 * A negative color means no explicit value (the default is -1), so the colour resource colorId
	 * is resolved against the context's current theme.
	 */
	fun getColor(context: Context): Int {
		return if (color < 0) {
			context.resources.getColor(colorId, context.theme)
		} else color
	}

	/**
	 * color and isFlowChannel are not compared, so two entries that differ only in those fields
	 * are equal; hashCode uses the same eight fields, keeping equal objects' hashes equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (other !is ChannelInfo) return false
		return (logo == other.logo
				&& logoDark == other.logoDark
				&& colorId == other.colorId
				&& saturation.equals(other.saturation)
				&& channelId == other.channelId
				&& hasOwnChannelColor == other.hasOwnChannelColor
				&& channelDisplayName == other.channelDisplayName
				&& isDistrictChannel == other.isDistrictChannel
				)
	}

	override fun hashCode(): Int {
		return Objects.hash(logo, logoDark, colorId, saturation, hasOwnChannelColor, channelDisplayName, channelId, isDistrictChannel)
	}

	companion object {

		/**
		 * Builds a new entry from other, replacing id, display name and district flag only when
		 * they are non-null; a false isFlowChannel swaps in the generic ic_dr_lyd_logo, while the
		 * default true keeps other's logo.
		 */
		private fun copy(
			other: ChannelInfo,
			channelId: String? = null,
			channelDisplayName: String? = null,
			isDistrictChannel: Boolean? = null,
			isFlowChannel: Boolean = true
		): ChannelInfo {
			val lLogo = if (!isFlowChannel) R.drawable.ic_dr_lyd_logo else other.logo
			val lLogoDark = other.logoDark
			val lColorId = other.colorId
			val lColor = other.color
			val lSaturation = other.saturation
			val lHasOwnChannelColor = other.hasOwnChannelColor
			val lIsDistrictChannel = isDistrictChannel ?: other.isDistrictChannel
			val lChannelId = channelId ?: other.channelId
			val lChannelDisplayName = channelDisplayName ?: other.channelDisplayName

			return ChannelInfo(
				lLogo,
				lLogoDark,
				lColorId,
				lColor,
				lSaturation,
				lHasOwnChannelColor,
				lIsDistrictChannel,
				isFlowChannel,
				channelId = lChannelId,
				channelDisplayName = lChannelDisplayName
			)
		}

		fun get(channelId: String): ChannelInfo? {
			// Naming parentChannelId selects the four-parameter overload, so this does not call
			// itself here.
			var result: ChannelInfo? = ChannelInfo.get(channelId = channelId, parentChannelId = null)
			if (result == null) {
				try {
					// District channels fall back to the info of their main channel
					if (ChannelUtils.isDistrictChannel(channelId)) {
						// Recurses through this one-parameter get, so the derived slug may itself
						// fall back again if it is also a district channel.
						val parent = get(ChannelUtils.slugToChannelSlug(channelId))
						if (parent != null) {
							// Copies every field of parent, keeping its id and name and setting
							// isFlowChannel to true.
							result = copy(other = parent)
						}
					}
				} catch (throwable: Throwable) {
					// Any error from ChannelUtils or the nested lookup is logged, and the result
					// stays null.
					Timber.e(throwable, "ChannelInfo...channelId ->$channelId<-")
				}
			}
			return result
		}

		@JvmStatic
		fun get(channelId: String, parentChannelId: String? = null, displayName: String? = null, isFlowChannel: Boolean = true): ChannelInfo? {
			// A table hit wins over all other arguments; for example get("P3", isFlowChannel =
			// false) still returns the shared P3 entry.
			val factoryChannel = ChannelInfoFactory.get(channelId)

			if (factoryChannel != null) return factoryChannel
			if (!isFlowChannel) return ChannelInfoFactory.getNoneFlowChannel(channelId)
			// For example get("x", "p4") copies the P4 entry with channelId "x", display name "p4"
			// and isDistrictChannel true.
			if (!parentChannelId.isNullOrBlank()) {
				val parent = ChannelInfoFactory.get(parentChannelId)
				if (parent != null) return copy(
					parent,
					channelId = channelId,
					channelDisplayName = displayName ?: parentChannelId,
					isDistrictChannel = true,
					isFlowChannel = true
				)
			}
			// Reached when the id is not in the table and the parent is blank or not in the table
			// either.
			return null
		}
	}
}
