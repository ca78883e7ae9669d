/*
 * Derives a district id by removing the first literal occurrence of channelId from
 * districtChannelId, returning it unchanged when absent.
 */
package dk.dr.radio.io.util

class ChannelDistrictUtil {
	companion object {
		fun convertToDistrictId(channelId: String, districtChannelId: String): String = districtChannelId.replaceFirst(channelId, "")
	}
}
