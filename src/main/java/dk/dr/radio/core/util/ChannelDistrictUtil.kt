/*
 * Maps between channel ids and district channel ids by plain string matching on the channel
 * prefixes p1 to p6 and p8.
 */
package dk.dr.radio.core.util

class ChannelDistrictUtil {
    companion object {
        /**
         * Removes the first literal, case-sensitive occurrence of channelId anywhere in the
         * district id, so "p4" and "p4abc" give "abc"; with no match the district id comes back
         * unchanged.
         */
        fun convertToDistrictId(channelId: String, districtChannelId: String) : String {
            return districtChannelId.replaceFirst(channelId, "")
        }

        /**
         * The prefix match ignores case and the first matching branch wins, so "P3abc" gives "P3";
         * p7 and any other prefix give an empty string.
         */
        fun changeChannelIdToChannelName(channelId: String) : String {
            return when {
                channelId.startsWith("p1", true) -> "P1"
                channelId.startsWith("p2", true) -> "P2"
                channelId.startsWith("p3", true) -> "P3"
                channelId.startsWith("p4", true) -> "P4"
                channelId.startsWith("p5", true) -> "P5"
                channelId.startsWith("p6", true) -> "P6"
                channelId.startsWith("p8", true) -> "P8"
                else -> ""
            }
        }

        /**
         * Same prefix rule as above, but returns the lowercase channel id.
         */
        fun convertDistrictIdToChannel(districtChannelId: String) : String {
            return when {
                districtChannelId.startsWith("p1", true) -> "p1"
                districtChannelId.startsWith("p2", true) -> "p2"
                districtChannelId.startsWith("p3", true) -> "p3"
                districtChannelId.startsWith("p4", true) -> "p4"
                districtChannelId.startsWith("p5", true) -> "p5"
                districtChannelId.startsWith("p6", true) -> "p6"
                districtChannelId.startsWith("p8", true) -> "p8"
                else -> ""
            }
        }
    }
}
