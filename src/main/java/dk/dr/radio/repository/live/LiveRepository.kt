/*
 * Builds live-radio views from the schedules API. One method turns a single channel's schedule for
 * a given day into a LiveChannel. The other joins the now/next live feed with the current channel
 * list from ChannelsRepository, and returns a LiveChannelContainer for each channel that has live
 * items or is a flow channel. A channel with districts is expanded into one LiveChannel per
 * district.
 */
package dk.dr.radio.repository.live

import dk.dr.radio.api2.ApiException
import dk.dr.radio.api2.SchedulesApi
import dk.dr.radio.api2.model.FormatDto
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.getOrThrowRepositoryException
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.ProgressModel.StateModel
import dk.dr.radio.repository2.model.toEpisodeLiveModel
import java.time.Duration
import java.time.LocalDate
import java.time.OffsetDateTime
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.first

class LiveRepository(
    private val schedulesApi: SchedulesApi,
    private val channelsRepository: ChannelsRepository,
){

    /**
     * Returns null only when the API answers with status 404; any other ApiException propagates to
     * the caller.
     */
    suspend fun getEPGForChannelByDay(channelSlug: String, localDate: LocalDate): LiveChannel? = try {
        schedulesApi.getScheduleByDate(channelSlug, localDate).let { schedule ->
            val channelId = schedule.channel.id
            val shortName = schedule.channel.slug
            val districtShortName =
                if (ChannelUtils.isDistrictChannel(channelSlug)) ChannelUtils.channelSlugToDistrictSlug(schedule.channel.slug) else ""
            val districtTitle =
                if (ChannelUtils.isDistrictChannel(channelSlug)) schedule.channel.title.substring(3) else ""
            val channelTitle =
                schedule.channel.title.slice(0..1) // First two characters of the channel title
            val hlsStreamPath =
                schedule.items.firstOrNull()?.audioAssets?.firstOrNull { it.format == FormatDto.HLS }?.url ?: ""
            val scheduleForChannel = schedule.items.map { it.toEpisodeLiveModel() }
            LiveChannel(
                channelId,
                shortName,
                districtShortName,
                districtTitle,
                channelTitle,
                hlsStreamPath,
                scheduleForChannel
            )
        }
    } catch (e: ApiException) {
        if (e.statusCode == 404) null else throw e
    }

    /**
     * runCatching would also catch coroutine cancellation, so onFailure rethrows
     * CancellationException before any other failure is converted by
     * getOrThrowRepositoryException.
     */
    suspend fun liveChannelsWithNowAndNext(): List<LiveChannelContainer> = kotlin.runCatching {
        val liveItems = schedulesApi.getNowNextLiveItems()
        // first() takes only the current emission of the channels flow, suspending until one is
        // available.
        val allChannels: List<ChannelModel> = channelsRepository.getAll().first()

        // District channels are grouped under the first two characters of their slug
        val itemsByChannelSlug = liveItems.asSequence()
            .filter { it.now != null }
            .groupBy { if (ChannelUtils.isDistrictChannel(it.now!!.channel!!.slug)) it.now!!.channel!!.slug.substring(0, 2) else it.now!!.channel!!.slug }


        allChannels.mapNotNull { channel ->

            val title = channel.title
            val slug = channel.slug
            // Channels without an order get Int.MAX_VALUE, which places them after every ordered
            // channel.
            val channelOrder = channel.order?.toInt() ?: Int.MAX_VALUE
            // takeIf turns an empty district list into null, so such a channel falls through to
            // the run block and yields a single LiveChannel built from the channel itself.
            val districtLiveChannels = channel.districts.takeIf { it.isNotEmpty() }?.map { district ->
                val districtSlug = ChannelUtils.channelSlugToDistrictSlug(district.slug)
                // Drops the first three characters, so "P4 Fyn" gives "Fyn"; titles of two
                // characters or fewer give an empty string.
                val districtTitle = if (district.title.length > 2) district.title.substring(3) else ""
                // The lookup uses the group keyed by the parent slug, then picks the item whose
                // now-channel slug equals this district's slug.
                val districtItemsWithSlugMatchingDistrictSlug =
                    itemsByChannelSlug[channel.slug]?.find { it.now!!.channel!!.slug == district.slug }
                // listOfNotNull yields zero, one or two entries; each entry gets zero progress,
                // NOT_STARTED state and OffsetDateTime.MIN.
                val districtNowAndNext = listOfNotNull(
                    districtItemsWithSlugMatchingDistrictSlug?.now?.toEpisodeLiveModel(Duration.ZERO, StateModel.NOT_STARTED, OffsetDateTime.MIN),
                    districtItemsWithSlugMatchingDistrictSlug?.next?.toEpisodeLiveModel(Duration.ZERO, StateModel.NOT_STARTED, OffsetDateTime.MIN)
                )
                LiveChannel(
                    district.id,
                    district.slug,
                    districtSlug,
                    districtTitle,
                    district.title,
                    district.hlsUrl,
                    districtNowAndNext
                )
            } ?: run {
                // For a channel without districts, picks the item whose now-channel slug equals
                // the channel's own slug.
                val itemsWithSlugMatchingBaseChannelSlug =
                    itemsByChannelSlug[channel.slug]?.find { it.now?.channel?.slug == channel.slug }
                val nowAndNext = listOfNotNull(
                    itemsWithSlugMatchingBaseChannelSlug?.now?.toEpisodeLiveModel(Duration.ZERO, StateModel.NOT_STARTED, OffsetDateTime.MIN),
                    itemsWithSlugMatchingBaseChannelSlug?.next?.toEpisodeLiveModel(Duration.ZERO, StateModel.NOT_STARTED, OffsetDateTime.MIN)
                )
                listOf(
                    LiveChannel(
                        channel.id,
                        channel.slug,
                        "",
                        "",
                        channel.title,
                        channel.hlsUrl,
                        nowAndNext
                    )
                )
            }

            // Don't add empty channels
            return@mapNotNull if (itemsByChannelSlug[channel.slug] != null || ChannelUtils.isFlowChannel(channel.slug)) {
                // A flow channel with no live items is still kept; its LiveChannel then carries an
                // empty now/next list.
                LiveChannelContainer(
                    channel.id,
                    channel.slug,
                    title,
                    districtLiveChannels,
                    channelOrder
                )
            } else null
        }
    }.onFailure { if (it is CancellationException) throw it }.getOrThrowRepositoryException()
}
