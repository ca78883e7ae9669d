/*
 * Holds one district's schedule for a channel as a list of EPGEntry items.
 */
package dk.dr.radio.repository.live

data class LiveEPG(
    val channelId: String,
    val districtId: String,
    val districtName: String,
    private val name: String,
    val programEntryList: List<EPGEntry>,
)
