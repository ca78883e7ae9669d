/*
 * Loads radio channels from the API and keeps them in memory as raw Channel objects, as
 * ChannelItem entries, and as P4 and P5 district lists sorted by name. getChannelList and
 * fetchAllChannels call fetchChannels only while channelItemList is empty, and fetchChannels gets
 * its raw data from getAllChannels, which serves channelList once it is filled. Maps keyed by item
 * id, filled together with the lists, let getChannelItemById answer without a scan. For an unknown
 * id it still builds an item from the P4 or P5 template or from ChannelUtils. The caches are only
 * added to and are never cleared here.
 */
package dk.dr.radio.repository.channels

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.IndexPoints
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.repository.DRRepository
import timber.log.Timber

class ChannelRepository(
    private val apiManager: ApiManager,
    dialogManager: DialogManager
) : DRRepository(dialogManager) {

    /**
     * Raw API channels; addEventChannel can add to this before or after a fetch, and
     * getAllChannels keeps those entries when a response arrives.
     */
    private var channelList: List<Channel> = emptyList()
    private var channelItemList: MutableList<ChannelItem> = mutableListOf()

    /**
     * If ChannelUtils has no entry for the id, this falls back to an item with empty strings and
     * zero resource ids. P4 and P5 are always added through these two objects.
     */
    private var p4Channel = ChannelUtils.getChannelItemFromId("p4") ?: ChannelItem("", "", "", 0, 0)
    private var p5Channel = ChannelUtils.getChannelItemFromId("p5") ?: ChannelItem("", "", "", 0, 0)
    /**
     * Kept sorted by name and handed by reference to the template's districtList, so items added
     * later show up there too.
     */
    private var p4DistrictList = mutableListOf<DistrictItem>()
    private var p5DistrictList = mutableListOf<DistrictItem>()

    private var channelMap = hashMapOf<String, ChannelItem>()
    private var p4DistrictMap = hashMapOf<String, DistrictItem>()
    private var p5DistrictMap = hashMapOf<String, DistrictItem>()

    /**
     * Returns the cached channel items, fetching them first if none are loaded.
     */
    suspend fun getChannelList(): List<ChannelItem> {
        // If the fetch fails, the list stays empty, so the next call tries again.
        if (channelItemList.isEmpty()) {
            fetchChannels()
        }
        return channelItemList
    }

    /**
     * Drops any channel with the same slug and appends the new one, so a replaced channel moves to
     * the end of the list.
     */
    fun addEventChannel(channel: Channel) {
        channelList = channelList.filter { it.slug != channel.slug } + channel
    }

    fun getChannelItemById(channelId: String): ChannelItem {
        Timber.d("getChannelItemById: $channelId")
        // A substring test, so any id containing "p4", such as a district slug, lands here. The
        // result keeps the P4 logo and colours and takes only its name from the district map, or
        // P4's own name when the id is unknown.
        return if (channelId.contains("p4")) {
            val channel = p4DistrictMap[channelId]
            ChannelItem(
                channel?.id ?: channelId,
                channel?.name ?: p4Channel.name,
                p4Channel.nameForAccessibility,
                p4Channel.logoResId,
                p4Channel.bgColorResId,
                p4Channel.bgColor
            )
        } else if (channelId.contains("p5")) {
            val channel = p5DistrictMap[channelId]
            ChannelItem(
                channel?.id ?: channelId,
                channel?.name ?: p5Channel.name,
                p5Channel.nameForAccessibility,
                p5Channel.logoResId,
                p5Channel.bgColorResId,
                p5Channel.bgColor
            )
        } else {
            // For other ids the API-backed item wins, then ChannelUtils, then an empty name and
            // logo 0; the colour fields may stay null.
            val apiChannel = channelMap[channelId]
            val channel = ChannelUtils.getChannelItemFromId(channelId)
            ChannelItem(
                apiChannel?.id ?: channelId,
                apiChannel?.name ?: channel?.name ?: "",
                apiChannel?.nameForAccessibility ?: channel?.nameForAccessibility ?: "",
                apiChannel?.logoResId ?: channel?.logoResId ?: 0,
                apiChannel?.bgColorResId ?: channel?.bgColorResId,
                apiChannel?.bgColor ?: channel?.bgColor,
            )
        }
    }

    suspend fun fetchAllChannels() {
        Timber.d("fetchAllChannels")
        if (channelItemList.isEmpty()) {
            fetchChannels()
        }
    }

    private suspend fun fetchChannels() {
        val channels = getAllChannels()

        channels?.let { apiChannelList ->
            for (channel in apiChannelList) {
                // A channel with no ChannelUtils item is left out of the list, but its districts
                // are still read below.
                val item = ChannelUtils.getChannelItemFromId(channel.slug)

                item?.let {
                    // Duplicate checks depend on ChannelItem and DistrictItem equality, so a
                    // repeated slug is added only once.
                    if (!channelItemList.contains(it)) {
                        channelItemList.add(it)
                        channelMap[it.id] = it
                    }
                }
                // Create a list of districts for P4 and P5
                channel.districts?.let { districts ->
                    districts.forEach { district ->
                        val districtItem = DistrictItem(
                                id = district.slug,
                                name = district.title,
                                isSelected = false,
                                parentChannelId = channel.slug,
                                parentChannelLogoResId = if (district.parentChannelSlug.equals("p4", true)) {
                                    // Any parent slug other than p4 gets the P5 logo; unexpected
                                    // parents are logged below and never stored.
                                    p4Channel.logoResId
                                } else {
                                    p5Channel.logoResId
                                }
                        )
                        if (district.parentChannelSlug.equals("p4", true)) {
                            if (!p4DistrictList.contains(districtItem)) {
                                p4DistrictList.add(districtItem)
                                // The list is re-sorted after each insert, so it stays ordered by
                                // name at every step.
                                if (p4DistrictList.size > 1) {
                                    p4DistrictList.sortBy { it.name }
                                }
                                p4DistrictMap[districtItem.id] = districtItem
                            }
                        } else if (district.parentChannelSlug.equals("p5", true)) {
                            if (!p5DistrictList.contains(districtItem)) {
                                p5DistrictList.add(districtItem)
                                if (p5DistrictList.size > 1) {
                                    p5DistrictList.sortBy { it.name }
                                }
                                p5DistrictMap[districtItem.id] = districtItem
                            }
                        } else {
                            Timber.e("Expected district channel to contain P4 or P5 but retrieved district ${district.title} with slug ${district.slug}")
                        }
                    }
                }

                // This runs inside the loop for each channel, so P4 and P5 are added as soon as
                // the response holds at least one channel, even if neither slug appears in it.
                p4Channel.districtList = p4DistrictList
                p5Channel.districtList = p5DistrictList

                if (!channelItemList.contains(p4Channel)) {
                    channelItemList.add(p4Channel)
                    channelMap[p4Channel.id] = p4Channel
                }
                if (!channelItemList.contains(p5Channel)) {
                    channelItemList.add(p5Channel)
                    channelMap[p5Channel.id] = p5Channel
                }

                // Re-sorting after each channel keeps channelItemList ordered by name whatever the
                // API order.
                if (channelItemList.size > 1) {
                    channelItemList.sortBy { it.name }
                }
            }
        }
    }

    /**
     * Reads only P4 districts. For example, id "p4kbh" becomes "kbh" and name "P4 København"
     * becomes "København"; isSelected compares the shortened id. The !! throws if a district id is
     * null.
     */
    fun getDistricts(selectedDistrictId: String): Set<DistrictItem> {
        return p4DistrictList.map {
            val districtId = it.id!!.removeRange(0, 2) // strip the two-character channel prefix
            DistrictItem(
                id = districtId,
                name = it.name.removePrefix("P4 "),
                isSelected = districtId == selectedDistrictId,
                parentChannelId = it.parentChannelId,
                parentChannelLogoResId = it.parentChannelLogoResId,
            )
        }.toSet()
    }

    suspend fun getAllChannels(): List<Channel>? {
        return if (channelList.isNotEmpty()) {
            channelList
        } else {
            // Only an empty cache triggers a request; an error returns null and caches nothing, so
            // callers may retry.
            when (val result = apiManager.api.getChannels().fetch()) {
                is Result.Success -> {
                    channelList = result.value
                        .filter { it.slug != "p7mix" && it.slug != "special-radio" }
                        .let {
                            // Keep channels that were added while the request was running
                            val slugSet = channelList.map { channel -> channel.slug }.toSet()
                            // Every entry already held when the response arrives, such as ones
                            // from addEventChannel during the request, is kept ahead of the
                            // fetched channels, and a fetched channel with the same slug is dropped.
                            channelList + it.filter { ch -> ch.slug !in slugSet }
                        }
                    channelList
                }
                is Result.Error -> null
            }
        }
    }

    /**
     * A channel fetched singly is returned but not added to channelList, so each miss makes a new
     * request; errors are logged and give null.
     */
    suspend fun getChannel(slug: String): Channel? {
        return channelList.find { it.slug == slug }
            ?: when (val result = apiManager.api.getChannel(slug).fetch()) {
                is Result.Success -> result.value
                is Result.Error -> Timber.e(Exception(result.throwable?.message)).let { null }
            }
    }

    /**
     * Live index points are never cached; every call goes to the API and gives null on error.
     */
    suspend fun getChannelIndexPoints(channelId: String): IndexPoints? {
        return when (val result = apiManager.api.getIndexPoints(IndexPoints.Type.LIVE, channelId).fetch()) {
            is Result.Success -> result.value
            is Result.Error -> null
        }
    }
}
