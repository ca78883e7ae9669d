/*
 * Turns channel data from the repositories into LiveChannel models that carry the currently airing
 * program and a logo bitmap. The single-channel flows run a loop that re-reads the schedule's
 * now/next data and waits until the next program starts. transformLatest cancels that loop
 * whenever the upstream channel changes. The list flows combine channel lists with the schedule's
 * current items, and logos are rebuilt on each channel-list emission. For district channels, the
 * stored recent district name picks the district to use, and the first district is used when none
 * matches.
 */
package dk.dr.radio.business2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import coil3.SingletonImageLoader
import coil3.asDrawable
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import dk.dr.radio.R
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.extension.orNow
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.SchedulesRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.repository2.model.ImageAssetModel
import androidx.core.graphics.drawable.toBitmap
import java.time.Duration
import java.time.OffsetDateTime
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext

class LiveChannelsManager(
    private val context: Context,
    private val channelsRepository: ChannelsRepository,
    private val schedulesRepository: SchedulesRepository,
    private val drPrefs: DRPrefs
) {

    /**
     * Loads the first image asset through Coil's singleton loader, using the fallback drawable on
     * error or when the request data is null. The drawable is then rasterised to 250x250 on the IO
     * dispatcher, and the result is null when the request yields no image.
     */
    private suspend fun createLogo(model: ChannelModel): Bitmap? {
        val imageRequest = ImageRequest.Builder(context)
            .data(model.imageAssets.firstOrNull().toUriOrEmpty())
            .fallback(R.drawable.ic_logo_fallback)
            .error(R.drawable.ic_logo_fallback)
            .build()

        val image = SingletonImageLoader.get(context).execute(imageRequest).image
        return image?.asDrawable(context.resources)?.let {
            withContext(Dispatchers.IO) {
                it.toBitmap(250, 250)
            }
        }
    }

    fun get(channelId: String): Flow<LiveChannel> {
        return channelsRepository.getChannel(channelId)
            .transformLatest { channelModel ->
                val districts = channelModel.districts.takeIf { it.isNotEmpty() }

                // An empty district list is treated like no districts, so the channel model itself
                // is used.
                if (districts != null) {
                    val channelDistrictName = drPrefs.channelPreferences.recentDistrictName
                    val district =
                        districts.firstOrNull { it.districtName == channelDistrictName } ?: districts.first()
                    emitAll(getLiveChannel(district))
                } else {
                    emitAll(getLiveChannel(channelModel))
                }
            }
    }

    fun getLastPlayed(): Flow<LiveChannel> {
        return channelsRepository.getLastPlayedChannel().transformLatest { channelModel ->
            val channel = channelModel ?: channelsRepository.getAll().first().first { it.isFlowChannel }
            emitAll(getLiveChannel(channel))
        }
    }

    private fun getLiveChannel(channel: ChannelModel): Flow<LiveChannel> = flow {
        // The loop never ends by itself; only cancellation of the collector or of transformLatest
        // stops it.
        while (true) {
            // On a schedule error, emit the channel without a program instead
            val nowNext = schedulesRepository.getNowNextByChannel(channel.slug)
                .catch { this@flow.emit(createLiveChannel(channel, null, createLogo(channel))) }
                .firstOrNull()
            // After a schedule error, the catch block has already emitted the channel and
            // firstOrNull returns null, so nothing more is emitted and the next wait is 60
            // minutes.
            if (nowNext != null) emit(createLiveChannel(channel, nowNext.now, createLogo(channel)))
            // Refresh when the next program starts, or after an hour if unknown
            val timeUntil = nowNext?.next?.startTime?.let {
                // If the next program starts in 90.5 seconds, the wait is 90.5 s; if its start
                // time has already passed, the loop retries after one minute.
                Duration.between(OffsetDateTime.now(), it).run {
                    if (isNegative) 1.minutes else seconds.seconds + nano.nanoseconds
                }
            } ?: 60.minutes
            delay(timeUntil)
        }
    }

    /**
     * The ten channels played last, newest first.
     */
    fun getRecent(): Flow<List<LiveChannel>> = channelsRepository.getRecent(10).toLiveChannels()

    fun getLiveChannels(parentUrn: String? = null): Flow<List<LiveChannel>> {
        return channelsRepository.getChannels(parentUrn).toLiveChannels()
    }

    /**
     * Logos are fetched one by one for the whole list each time the channel flow emits, while a
     * new schedule emission reuses them.
     */
    private fun Flow<Iterable<ChannelModel>>.toLiveChannels(): Flow<List<LiveChannel>> = combine(
        map { it to it.associateLogo() }, schedulesRepository.getNowItems()
    ) { (channels, logosById), nowItems ->
        val nowBySlug = nowItems.associateBy { it.channel?.slug }
        channels.asSequence().mapNotNull { channel ->
            val nowItem = nowBySlug[channel.slug]
                ?: nowBySlug[channel.districts.firstOrNull {
                    it.districtName == drPrefs.channelPreferences.recentDistrictName
                }?.slug]
            // Channels with no current program are dropped unless their slug marks a flow channel.
            if (nowItem != null || ChannelUtils.isFlowChannel(channel.slug)) {
                createLiveChannel(channel, nowItem, logosById[channel.id])
            } else {
                null
            }
        }.toList()
    }

    fun createLiveChannel(
        channel: ChannelModel, program: EpisodeLiveModel?, logo: Bitmap?
    ): LiveChannel {
        // The name prefers the program's channel title over the channel's own title.
        return LiveChannel(
            urn = channel.id,
            slug = channel.slug,
            parentSlug = channel.parent?.slug,
            name = program?.channel?.title ?: channel.title,
            districtName = channel.districtName,
            districtIds = channel.districts.map { it.id },
            logo = logo,
            logoImage = channel.imageAssets.firstOrNull(),
            description = channel.description ?: "",
            audioUri = channel.hlsUrl.toUriOrEmpty(),
            program = program?.let { now ->
                LiveChannel.Program(
                    id = now.id,
                    title = now.title,
                    description = now.description,
                    learnId = now.learnId,
                    seriesId = now.series?.id,
                    umbrellaId = now.umbrella?.id,
                    productionNumber = now.productionNumber,
                    presentationUrl = now.presentationUrl,
                    thumbnailUri = now.imageAssets.firstOrNull {
                        // thumbnailUri and squareImage use the same square, "Default" target
                        // image.
                        it.ratio == ImageAssetModel.RatioModel.SQUARE && it.target == "Default"
                    }.toUriOrEmpty(),
                    squareImage = now.imageAssets.firstOrNull {
                        it.ratio == ImageAssetModel.RatioModel.SQUARE && it.target == "Default"
                    },
                    wideImage = now.imageAssets.firstOrNull {
                        it.ratio == ImageAssetModel.RatioModel.WIDE
                    },
                    duration = now.duration,
                    startTime = now.startTime,
                    endTime = now.endTime.orNow()
                )
            },
            lastPlayed = channel.lastPlayTime,
            primaryColor = channel.primaryColor ?: Color.valueOf(0)
        )
    }

    /*will not load districts*/
    private suspend fun Iterable<ChannelModel>.associateLogo() = associate {
        // Keys are channel ids, so a duplicate id keeps the logo of the last channel.
        it.id to createLogo(it)
    }
}
