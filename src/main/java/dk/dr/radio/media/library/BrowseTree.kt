/*
 * Builds the browsable media tree for a car head unit out of MediaMetadata flows. get maps a media
 * id to a Flow of MediaItem lists. Fixed ids pick a root tab or a library section, URN ids go
 * through getByUrn to channels, downloads or parent-URN listings, and any other id yields an empty
 * list. maybeSplit breaks large listings into date-range or alphabetical folders whose ids carry
 * qLowerBound and qUpperBound; asking for such an id again filters the same listing down to that
 * range. Per-item subtitles and completion state come from applySubtitle and applyCompletion, and
 * network failures are retried with growing delays.
 */
package dk.dr.radio.media.library

import android.content.Context

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.toDateInterval
import dk.dr.radio.extension.appendQueryParameters
import dk.dr.radio.extension.asResourcePath
import dk.dr.radio.extension.assignedName
import dk.dr.radio.extension.toString
import dk.dr.radio.media.extension.channelSlug
import dk.dr.radio.media.extension.channelTitle
import dk.dr.radio.media.extension.districtName
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.endTime
import dk.dr.radio.media.extension.hasBeenPlayed
import dk.dr.radio.media.extension.hasNewEpisode
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.label
import dk.dr.radio.media.extension.listId
import dk.dr.radio.media.extension.listTitle
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.position
import dk.dr.radio.media.extension.startTime
import dk.dr.radio.media.extension.trackCount
import dk.dr.radio.media.extension.isUmbrella
import dk.dr.radio.media.extension.setBrowsableStyle
import dk.dr.radio.media.extension.setCompletionPercentage
import dk.dr.radio.media.extension.setCompletionStatus
import dk.dr.radio.media.extension.setDisplayIconUri
import dk.dr.radio.media.extension.setGroupTitle
import dk.dr.radio.media.extension.setMediaId
import dk.dr.radio.media.extension.setPlayableStyle
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.model.getEpisodePlayedStatus
import dk.dr.radio.urnlib.URN_8141

import java.io.IOException
import java.time.OffsetDateTime

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transformLatest

import kotlin.math.ceil
import kotlin.math.pow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import timber.log.Timber

/**
 * Apart from the lazily built root array, the class keeps no mutable state of its own; each call
 * assembles a fresh flow from the injected managers and preferences.
 */
internal class BrowseTree(
    private val context: Context,
    private val mediaMetadataManager: MediaMetadataManager,
    private val pagesRepository: PagesRepository,
    private val loginManager: LoginManager,
    private val drPrefs: DRPrefs,
) {

    /**
     * Picks which subtitle and completion layout applySubtitle and applyCompletion produce for an
     * item.
     */
    private enum class SubtitleType {
        /**
         * Shortcut item. Series show their label instead of an episode count subtitle.
         */
        SHORTCUT_ITEM,

        /**
         * Used when showing the item as part of a series.
         * Avoids redundant information (like series name).
         */
        SERIES_ITEM,

        /**
         * Default case.
         */
        DEFAULT_ITEM,
    }

    /**
     * Lazy because the titles come from context resources. The array order is the order in which
     * the four top-level tabs are listed under AUTO_ROOT.
     */
    private val root by lazy {
        arrayOf(
            createBrowseItem(
                AUTO_ROOT_HOME,
                context.getText(R.string.menu_auto_home_tab),
                MediaMetadata.MEDIA_TYPE_FOLDER_MIXED,
                iconUri = R.drawable.ic_auto_home.asResourcePath(),
            ),
            createBrowseItem(
                AUTO_ROOT_LIBRARY,
                context.getText(R.string.menu_auto_library_tab),
                MediaMetadata.MEDIA_TYPE_FOLDER_PODCASTS,
                iconUri = R.drawable.ic_auto_user.asResourcePath(),
            ),
            createBrowseItem(
                AUTO_ROOT_LIVE,
                context.getText(R.string.menu_auto_live_tab),
                MediaMetadata.MEDIA_TYPE_FOLDER_RADIO_STATIONS,
                iconUri = R.drawable.ic_auto_live.asResourcePath(),
            ) {
                // Content style 2 for both browsable and playable children
                setBrowsableStyle(2)
                setPlayableStyle(2)
            },
            createBrowseItem(
                AUTO_ROOT_EXPLORE,
                context.getText(R.string.menu_auto_explore_tab),
                MediaMetadata.MEDIA_TYPE_FOLDER_GENRES,
                iconUri = R.drawable.ic_auto_explore.asResourcePath(),
            ),
        )
    }

    val searchableByUnknownCaller = true

    /**
     * limit is passed on only for URN ids and overrides the default caps in getByUrnInternal. An
     * id that starts with "urn:" but fails to parse gives an empty list instead of an exception.
     */
    operator fun get(mediaId: String, limit: Int? = null): Flow<List<MediaItem>> {
        Timber.d("get: $mediaId")
        val flow: Flow<List<MediaItem>> = when (mediaId) {
            AUTO_ROOT_HOME -> getHome()
            AUTO_ROOT_EXPLORE -> getExplore()
            AUTO_ROOT_LIVE -> getLive()
            AUTO_ROOT_LIBRARY -> getLibrary()
            AUTO_ROOT_BOOKMARKED_EPISODES -> getBookmarkedEpisodes()
            AUTO_ROOT_QUEUE -> getQueue()
            AUTO_ROOT_FAVORITE_SERIES -> getFavoriteSeries()
            AUTO_ROOT_PLAYED_EPISODES -> getPlayedEpisodes()
            AUTO_ROOT_EMPTY -> flowOf(emptyList())
            AUTO_ROOT -> flowOf(root.asList())
            else -> {
                if (mediaId.startsWith("urn:")) {
                    val urn = runCatching { URN_8141.parse(mediaId) }.getOrNull()
                    if (urn != null) getByUrn(urn, null, limit) else flowOf(emptyList())
                } else {
                    flowOf(emptyList())
                }
            }
        }
        // Only a RepositoryException that wraps NoInternetException or IOException is retried; any
        // other error ends the flow. The first retry waits 15 s, because attempt 0 becomes
        // exponent 1.
        return flow.retryWhen { cause, attempt ->
            // Retry network failures with exponential backoff
            if (cause is RepositoryException && (cause.cause is NoInternetException || cause.cause is IOException)) {
                delay((attempt + 1).toExponentialBackoffDelay())
                true
            } else {
                false
            }
        }
    }

    /**
     * An exception thrown while obtaining the car page flow, or a page without a parseable id,
     * leaves Home as an empty list rather than an error.
     */
    private fun getHome(): Flow<List<MediaItem>> =
        runCatching { pagesRepository.getCarPage() }
            .getOrElse { flowOf(null) }
            .flatMapLatest { page ->
                val urn = page?.id?.let { runCatching { URN_8141.parse(it) }.getOrNull() }
                if (urn == null) {
                    flowOf(emptyList())
                } else {
                    getByUrn(urn, page.id, null)
                }
            }
            .retryWhen { cause, attempt ->
                if (cause !is RepositoryException) return@retryWhen false
                // Only network-caused repository failures get this offline fallback; anything else
                // passes up to the outer retry in get, which also gives up on it.
                if (cause.cause !is NoInternetException && cause.cause !is IOException) return@retryWhen false
                // Show downloaded episodes while offline
                val downloads = getDownloadedEpisodes(
                    cap = 3,
                    groupTitle = context.getText(R.string.auto_title_downloads),
                ).first()
                // Emits up to three downloaded episodes, plus a "show more" entry if there are
                // more, before waiting, so the Home tab has content while offline. The next
                // successful page load replaces this list.
                emit(downloads)
                delay((attempt + 1).toExponentialBackoffDelay())
                true
            }

    private fun getExplore(): Flow<List<MediaItem>> = mediaMetadataManager.getCategories().transformLatest { categories ->
        emit(categories.map { it.toMediaItem() })
    }

    private fun getLive(): Flow<List<MediaItem>> = mediaMetadataManager.getLiveChannels().transformLatest { channels ->
        emit(channels.map { it.toMediaItem() })
    }

    /**
     * Channel URNs with a districts=true query list regional variants. Plain channel URNs resolve
     * to a single item. The downloads placeholder lists local episodes, optionally limited by
     * qSeriesId, and every other URN is treated as a parent whose children are fetched.
     */
    private fun getByUrn(
        urn: URN_8141,
        pageId: String?,
        limit: Int?,
    ): Flow<List<MediaItem>> {
        val urnString = urn.assignedName
        Timber.d("getByUrn: $urnString")
        return when {
            urnString?.startsWith("urn:dr:radio:channel") == true -> {
                if (urn.getQueryParameter("districts")?.toBoolean() == true) {
                    getDistricts(urnString)
                } else {
                    mediaMetadataManager.getMediaByUrn(urn = urnString).map { listOf(it.toMediaItem()) }
                }
            }
            urnString == AUTO_ROOT_DOWNLOADS -> getDownloadedEpisodes(
                seriesIdFilter = urn.getQueryParameter("qSeriesId")
            )
            else -> getByUrnInternal(urn, urnString, pageId, limit)
        }
    }

    /**
     * Example: a series URN with no limit requests at most 50 children, a category URN at most
     * 250, and any other URN passes a null cap. An explicit limit wins over both defaults.
     */
    private fun getByUrnInternal(
        urn: URN_8141,
        urnString: String,
        pageId: String?,
        limit: Int?,
    ): Flow<List<MediaItem>> {
        // Timeout of 15 minutes for the request.
        val timeout = 15.minutes
        // Default caps: 50 items for series, 250 items for categories.
        val cap = limit ?: when {
            urnString?.startsWith("urn:dr:radio:series") == true -> 50
            urnString?.startsWith("urn:dr:radio:category") == true -> 250
            else -> null
        }
        // Empty results are dropped by the filter, so a listing that has nothing yet emits nothing
        // rather than an empty list.
        return mediaMetadataManager.getMediaByParentUrn(pageId, urnString, cap, timeout)
            .mapLatest { items -> maybeSplit(items, urn) }
            .onEach { Timber.d("getByUrn: $urnString, ${it.size} items") }
            .filter { it.isNotEmpty() }
    }

    /**
     * ceil(size / 50) decides whether splitting is needed. For example, 120 items give 3 chunks
     * and are split, while 50 items give 1 chunk and are returned flat.
     */
    private fun maybeSplit(items: List<MediaMetadata>, urn: URN_8141): List<MediaItem> {
        val chunkSize = 50
        val lowerBound = urn.getQueryParameter("qLowerBound")
        val upperBound = urn.getQueryParameter("qUpperBound")
        val prefix = items.size
        val chunks = ceil(prefix / chunkSize.toDouble()).toInt()
        val sortedByDate = items.isChronologicallySorted()
        // A listing is returned flat when it needs no splitting or when this URN already carries a
        // range bound. That second case is how a chunk folder created below opens to its own
        // slice.
        if (!(chunks > 1 && items.size >= 2)
            || lowerBound != null
            || upperBound != null
        ) {
            // Bounds are compared as strings: startTime text when the listing is date-sorted,
            // titles otherwise. A missing bound falls back to the item's own name, which makes
            // that side of the check always true.
            return items.filter {
                val name = if (sortedByDate) {
                    it.startTime.toString()
                } else {
                    it.title.toString()
                }
                name >= (lowerBound ?: name)
                        && name <= (upperBound ?: name)
            }.map { it.toMediaItemWithSubtitles(urn.assignedName?.startsWith("urn:dr:radio:series") != true) }
        }
        // Date-ordered listings become date-range folders. Everything else becomes alphabetical
        // letter-range folders.
        return if (sortedByDate) {
            createChronologicalChunks(items, urn, chunks)
        } else {
            items.createAlphabeticalChunks(urn)
        }
    }

    /**
     * The limits and the channel flag are passed unchanged to MediaMetadataManager.search. Results
     * get the default subtitle, so episodes name their series.
     */
    fun search(query: String, limitSeries: Int?, limitEpisodes: Int?, includeChannels: Boolean?): Flow<List<MediaItem>> {
        return mediaMetadataManager.search(query, limitSeries, limitEpisodes, includeChannels).map { searchResults ->
            searchResults.map { it.toMediaItemWithSubtitles(showSeriesInSubtitle = true) }
        }
    }

    /**
     * Every item built here is browsable and not playable. The optional builder lambda runs last,
     * so it can override any of the preset fields, as the Live tab does with its content styles.
     */
    private fun createBrowseItem(
        id: String,
        title: CharSequence,
        mediaType: @MediaMetadata.MediaType Int,
        iconUri: String? = null,
        builder: MediaMetadata.Builder.() -> MediaMetadata.Builder = { this },
    ): MediaItem = MediaMetadata.Builder()
        .apply {
            setMediaId(id)
            setTitle(title)
            setIsBrowsable(true)
            setIsPlayable(false)
            setDisplayIconUri(iconUri)
            setMediaType(mediaType)
            builder()
        }
        .build()
        .buildUpon()
        .build()
        .toMediaItem()

    /**
     * metadata.id must be non-null; the !! throws otherwise. The playback URI comes from mediaUri.
     */
    private fun MediaMetadata.toMediaItem(): MediaItem {
        val metadata = this
        return MediaItem.Builder()
            .apply {
                setMediaId(metadata.id!!)
                setUri(metadata.mediaUri)
                setMediaMetadata(metadata)
            }
            .build()
    }

    /**
     * showSeriesInSubtitle selects DEFAULT_ITEM when true and SERIES_ITEM when false.
     */
    private fun MediaMetadata.toMediaItemWithSubtitles(
        showSeriesInSubtitle: Boolean,
    ): MediaItem {
        val subtitleType = if (showSeriesInSubtitle) SubtitleType.DEFAULT_ITEM else SubtitleType.SERIES_ITEM
        return buildUpon()
            .applySubtitle(context, this, subtitleType)
            .applyCompletion(this, subtitleType)
            .build()
            .toMediaItem()
    }

    /**
     * A cap of zero or less keeps every item and never adds "show more", since getOrNull of a
     * negative index is null. The group title falls back to each item's own listTitle.
     */
    private fun List<MediaMetadata>.toMediaItems(
        cap: Int = -1,
        groupTitle: CharSequence? = null,
        showMoreMediaId: String? = null,
        subtitleType: SubtitleType = SubtitleType.DEFAULT_ITEM,
    ): List<MediaItem> = buildList {
        val items = this@toMediaItems
        (if (cap <= 0) items else items.take(cap)).forEach { item ->
            add(
                item.buildUpon()
                    .applySubtitle(context, item, subtitleType)
                    .applyCompletion(item, subtitleType)
                    .setGroupTitle(groupTitle ?: item.listTitle)
                    .build()
                    .toMediaItem()
            )
        }
        // "Show more" appears only when an item exists at index cap. This is why callers fetch cap
        // + 1 items; for example, cap 5 with 6 results gives 5 items plus one "show more" folder.
        items.getOrNull(cap)?.let { nextItem: MediaMetadata ->
            val id = showMoreMediaId ?: nextItem.listId.orEmpty().toString()
            add(
                createBrowseItem(
                    id = id,
                    title = context.getString(R.string.auto_show_more),
                    MediaMetadata.MEDIA_TYPE_FOLDER_PODCASTS,
                ) {
                    setGroupTitle(groupTitle ?: nextItem.listTitle)
                }
            )
        }
    }

    /**
     * subtitleType matters only for series; episode completion is set the same way for every type.
     */
    private fun MediaMetadata.Builder.applyCompletion(
        metadata: MediaMetadata,
        subtitleType: SubtitleType,
    ): MediaMetadata.Builder {
        // Completion status: 0 = not played, 1 = partially played, 2 = fully played
        val id = metadata.id
        when {
            // A series is marked with status 0 only when it is shown as a shortcut and has a new
            // episode; otherwise its completion fields stay unset.
            id?.startsWith("urn:dr:radio:series") == true -> {
                if (subtitleType == SubtitleType.SHORTCUT_ITEM) {
                    metadata.hasNewEpisode.takeIf { it }?.let {
                        setCompletionStatus(0)
                    }
                }
            }
            // Nothing is set when duration is zero or negative, which also avoids dividing by
            // zero. Example: position 600 of duration 1800 gives 0.333 and status 1; hasBeenPlayed
            // gives status 2 whatever the position.
            id?.startsWith("urn:dr:radio:episode") == true -> {
                metadata.duration.let { duration ->
                    metadata.position.let { position ->
                        if (duration > 0) {
                            val builder = setCompletionPercentage(position / duration.toDouble())
                            if (metadata.hasBeenPlayed) {
                                builder.setCompletionStatus(2)
                            } else if (position > 0) {
                                builder.setCompletionStatus(1)
                            } else {
                                builder.setCompletionStatus(0)
                            }
                        }
                    }
                }
            }
        }
        return this
    }

    /**
     * The item's id prefix picks the subtitle layout. Ids that match none of the series, episode
     * or liveevent prefixes keep their existing subtitle and artist.
     */
    private fun MediaMetadata.Builder.applySubtitle(
        context: Context,
        metadata: MediaMetadata,
        subtitleType: SubtitleType,
    ): MediaMetadata.Builder {
        val channelName = metadata.channelTitle
        // The channel name is added only for channels that ChannelUtils reports as flow channels;
        // for every other channel it becomes an empty string in the format arguments.
        val displayChannelName = if (channelName != null && ChannelUtils.isFlowChannel(metadata.channelSlug)) {
            context.getString(R.string.auto_pipe_before_string_fmt, channelName)
        } else {
            ""
        }
        when {
            metadata.id?.startsWith("urn:dr:radio:series") == true -> {
                // A missing trackCount counts as 0 and is still formatted through the plural
                // resource.
                val episodeCount: Int = metadata.trackCount?.toInt() ?: 0
                val isUmbrella = metadata.isUmbrella
                val subtitle = when (subtitleType) {
                    SubtitleType.SHORTCUT_ITEM -> {
                        metadata.label
                    }
                    // Umbrella series count their child series, while other series count episodes;
                    // the count is passed both as the plural selector and as the format argument.
                    SubtitleType.SERIES_ITEM, SubtitleType.DEFAULT_ITEM -> {
                        val episodeCountSubtitle = context.resources.getQuantityString(
                            if (isUmbrella) {
                                R.plurals.series_count__fmt
                            } else {
                                R.plurals.episode_count__fmt
                            },
                            episodeCount,
                            episodeCount,
                        )
                        context.getString(
                            R.string.auto_series_subtitle_fmt,
                            episodeCountSubtitle,
                            displayChannelName,
                        )
                    }
                }
                // Series write the same text into both artist and subtitle.
                setArtist(subtitle)
                setSubtitle(subtitle)
            }
            metadata.id?.startsWith("urn:dr:radio:episode") == true -> {
                val statusText =
                    metadata.getEpisodePlayedStatus().asText(context).toString()
                val subtitle: String = when (subtitleType) {
                    SubtitleType.SHORTCUT_ITEM, SubtitleType.DEFAULT_ITEM -> {
                        context.getString(
                            R.string.auto_episode_subtitle_fmt,
                            metadata.albumTitle,
                            statusText,
                        )
                    }
                    // Inside a series, the series name would repeat, so the start date is shown
                    // instead. A missing start time becomes an empty string.
                    SubtitleType.SERIES_ITEM -> {
                        val mediaStartDate: String = metadata.startTime?.format(skeleton = "yMMMd").toString("")
                        context.getString(
                            R.string.auto_episode_subtitle_fmt,
                            mediaStartDate,
                            statusText,
                        )
                    }
                }
                setSubtitle(subtitle)
            }
            // Live events set only the artist, and only when both start and end are known;
            // otherwise nothing is set.
            metadata.id?.startsWith("urn:dr:radio:liveevent") == true -> {
                val startTime = metadata.startTime
                val endTime = metadata.endTime
                if (startTime != null && endTime != null) {
                    val now = OffsetDateTime.now()
                    // The interval is half-open: at exactly endTime the event is no longer "now"
                    // and shows its time range instead.
                    val channelInfo = if (now >= startTime && now < endTime) {
                        context.getString(R.string.auto_live_event_subtitle_now_fmt, displayChannelName)
                    } else {
                        val startEndTimestamp = startTime.toDateInterval(endTime).format()
                        context.getString(R.string.auto_live_event_subtitle_range_fmt, startEndTimestamp, displayChannelName)
                    }
                    setArtist(channelInfo)
                }
            }
        }
        return this
    }

    /**
     * Recomputed whenever the login state changes. Every section is capped at 5, so each can add a
     * "show more" folder as its sixth entry.
     */
    private fun getLibrary(): Flow<List<MediaItem>> = loginManager.getLoggedInState().flatMapLatest { isLoggedIn ->
        val cap = 5
        val downloads = getDownloadedEpisodes(
            cap = cap,
            groupTitle = context.getText(R.string.auto_title_downloads),
        )
        if (isLoggedIn) {
            // combine emits only once all four sections have emitted at least once. The
            // concatenation order fixes the section order on screen: downloads, saved, played,
            // then favourites.
            combine(
                downloads,
                getBookmarkedEpisodes(
                    cap = cap,
                    groupTitle = context.getText(R.string.auto_title_saved_for_later)
                ),
                getPlayedEpisodes(
                    cap = cap,
                    groupTitle = context.getText(R.string.auto_title_played_episodes)
                ),
                getFavoriteSeries(
                    cap = cap,
                    groupTitle = context.getText(R.string.auto_title_favorite_series)
                ),
            ) { downloaded, bookmarked, played, favorites ->
                downloaded + bookmarked + played + favorites
            }
        } else {
            // When logged out, the library shows only downloads.
            downloads
        }
    }

    /**
     * With the default cap of -1, up to 100 episodes are requested and no "show more" is added. A
     * positive cap fetches one extra item to detect overflow.
     */
    private fun getPlayedEpisodes(
        cap: Int = -1,
        groupTitle: CharSequence? = null,
    ): Flow<List<MediaItem>> {
        return mediaMetadataManager.getPlayedEpisodes(if (cap == -1) 100 else cap + 1).mapLatest { list ->
            list.toMediaItems(
                cap = cap,
                groupTitle = groupTitle,
                showMoreMediaId = AUTO_ROOT_PLAYED_EPISODES,
            )
        }
    }

    /**
     * Recomputed whenever the login state changes; logged-out users get an empty list rather than
     * an error.
     */
    private fun getBookmarkedEpisodes(
        cap: Int = -1,
        groupTitle: CharSequence? = null,
    ): Flow<List<MediaItem>> = loginManager.getLoggedInState().flatMapLatest { isLoggedIn ->
        if (isLoggedIn) {
            mediaMetadataManager.getBookmarkedEpisodes().map {
                it.toMediaItems(
                    cap = cap,
                    groupTitle = groupTitle,
                    showMoreMediaId = AUTO_ROOT_BOOKMARKED_EPISODES,
                    subtitleType = SubtitleType.SHORTCUT_ITEM,
                )
            }
        } else {
            flowOf(emptyList())
        }
    }

    /**
     * Same login gating as getBookmarkedEpisodes. Series shown as shortcuts get their label as
     * subtitle and a new-episode marker.
     */
    private fun getFavoriteSeries(
        cap: Int = -1,
        groupTitle: CharSequence? = null,
    ): Flow<List<MediaItem>> = loginManager.getLoggedInState().flatMapLatest { isLoggedIn ->
        if (isLoggedIn) {
            mediaMetadataManager.getFavoriteSeries().map {
                it.toMediaItems(
                    cap = cap,
                    groupTitle = groupTitle,
                    showMoreMediaId = AUTO_ROOT_FAVORITE_SERIES,
                    subtitleType = SubtitleType.SHORTCUT_ITEM,
                )
            }
        } else {
            flowOf(emptyList())
        }
    }

    /**
     * The queue is the uncapped bookmark list, with no group title.
     */
    private fun getQueue(): Flow<List<MediaItem>> = loginManager.getLoggedInState().flatMapLatest { isLoggedIn ->
        if (isLoggedIn) {
            getBookmarkedEpisodes()
        } else {
            flowOf(emptyList())
        }
    }

    /**
     * recentDistrictName is read on each emission, so a changed preference shows up with the next
     * district list.
     */
    private fun getDistricts(parentId: String): Flow<List<MediaItem>> {
        return mediaMetadataManager.getMediaByParentUrn(null, parentId).mapLatest { it ->
            val localized =
                it.firstOrNull { item -> item.districtName == drPrefs.channelPreferences.recentDistrictName }
            val localizedItem = localized?.buildUpon()?.setGroupTitle(context.getText(R.string.auto_channels_latest))
                ?.build()
                ?.toMediaItem()
            // The matched district goes first under its own group title. Every item that shares
            // its district name is then left out of the "all" group. With no match, all items go
            // into the "all" group.
            listOfNotNull(localizedItem) +
                    it.filter { item -> localized == null || item.districtName != localized.districtName }.map { item ->
                        item.buildUpon().setGroupTitle(context.getText(R.string.auto_channels_all)).build()
                            .toMediaItem()
                    }
        }
    }

    /**
     * "Show more" points back to the full downloads list only for the unfiltered view. A
     * series-filtered view is requested here with no cap, so it never adds one.
     */
    private fun getDownloadedEpisodes(
        cap: Int = -1,
        groupTitle: CharSequence? = null,
        seriesIdFilter: String? = null,
    ): Flow<List<MediaItem>> {
        return mediaMetadataManager.getDownloadedEpisodes(seriesIdFilter).mapLatest { list ->
            list.toMediaItems(
                cap = cap,
                groupTitle = groupTitle,
                showMoreMediaId = if (seriesIdFilter == null) AUTO_ROOT_DOWNLOADS else null,
            )
        }
    }

    /**
     * Items whose title is null are dropped. The rest are grouped by the upper-cased first
     * character, with letters in sorted order.
     */
    fun List<MediaMetadata>.createAlphabeticalChunks(
        parentUrn: URN_8141,
        splitSize: Int = 50, // number of items per group
    ): List<MediaItem> {
        // The folder id bounds are the first title of the first letter group and the last title of
        // the last letter group, in input order. The folder label shows the letter, or the first
        // and last letters when the folder spans several.
        fun createChunkedBrowseItem(chunk: List<Pair<String, List<MediaMetadata>>>): MediaItem {
            val lowerBound = chunk.first().second.first().title.toString()
            val upperBound = chunk.last().second.last().title.toString()
            val prefixBoundStart = chunk.first().first
            val prefixBoundEnd = chunk.last().first
            val prefixBound = if (prefixBoundStart == prefixBoundEnd) {
                context.getString(R.string.auto_alphabetic_grouping_fmt, prefixBoundStart)
            } else {
                context.getString(R.string.auto_alphabetic_grouping_range_fmt, prefixBoundStart, prefixBoundEnd)
            }
            return createBrowseItem(
                id = parentUrn.appendQueryParameters(
                    "qLowerBound" to lowerBound,
                    "qUpperBound" to upperBound,
                ).toString(),
                title = prefixBound,
                MediaMetadata.MEDIA_TYPE_FOLDER_PODCASTS,
            )
        }
        if (isEmpty()) return emptyList()
        return this
            .filter { it.title != null }
            .groupBy { it.title.toString().take(1).uppercase() }
            .toSortedMap()
            .let { groupedSeries ->
                var currentGroupSize = 0
                val result = mutableListOf<MediaItem>()
                val currentGroup = mutableListOf<Pair<String, List<MediaMetadata>>>()
                // Whole letter groups are packed greedily and never split. Example: A=30, B=15,
                // C=20 gives "A–B" with 45 items, then "C", since 45 + 20 exceeds 50. A single
                // letter with more than 50 items still forms one folder.
                groupedSeries.entries.forEach { (prefix, series) ->
                    if (currentGroup.isNotEmpty() && currentGroupSize + series.size > splitSize) {
                        result += createChunkedBrowseItem(currentGroup)
                        currentGroup.clear()
                        currentGroupSize = 0
                    }
                    currentGroup += prefix to series
                    currentGroupSize += series.size
                }
                if (currentGroup.isNotEmpty()) {
                    result += createChunkedBrowseItem(currentGroup)
                }
                result
            }
    }

    /**
     * Chunk size is the full list size divided by groupCount, using integer division. Example: 101
     * items and 3 groups give size 33, which yields four folders of 33, 33, 33 and 2.
     */
    private fun createChronologicalChunks(
        items: List<MediaMetadata>,
        urn: URN_8141,
        groupCount: Int,
    ): List<MediaItem> {
        // Items without a start time are left out of every chunk; this keeps the !! dereferences
        // below from failing.
        return items.filter { it.startTime != null }
            .chunked(size = items.size / groupCount) { chunk ->
                val start = chunk.first().startTime!!
                val end = chunk.last().startTime!!
                // minOf and maxOf make the bounds and the label ascending even when the listing
                // runs newest-first.
                createBrowseItem(
                    id = urn.appendQueryParameters(
                        "qLowerBound" to minOf(start, end),
                        "qUpperBound" to maxOf(start, end),
                    ).toString(),
                    title = minOf(start, end).toDateInterval(maxOf(start, end))
                        .format(skeleton = "yMMMdHm", useHack = false),
                    MediaMetadata.MEDIA_TYPE_FOLDER_PODCASTS,
                )
            }
    }

    /**
     * True only when all consecutive start-time comparisons have the same sign. This covers a
     * strictly ascending or strictly descending list, and also a list where all start times are
     * equal. A list with fewer than two start times counts as unsorted.
     */
    private fun List<MediaMetadata>.isChronologicallySorted() =
        mapNotNull { it.startTime }
            .zipWithNext { a, b ->
                a.compareTo(b).coerceIn(-1, 1)
            }
            .let { directions -> directions.isNotEmpty() && directions.all { it == directions.first() } }

    companion object {
        // General
        private const val AUTO_ROOT = "/"
        private const val AUTO_ROOT_EMPTY = "@empty@"
        private const val AUTO_ROOT_EXPLORE = "__EXPLORE__"
        private const val AUTO_ROOT_HOME = "__HOME__"
        private const val AUTO_ROOT_LIBRARY = "__LIBRARY__"
        private const val AUTO_ROOT_BOOKMARKED_EPISODES = "__BOOKMARKED_EPISODES__"
        /**
         * This id begins with "urn:", so get sends it through URN parsing to getByUrn instead of a
         * fixed branch. Adding qSeriesId narrows it to one series.
         */
        private const val AUTO_ROOT_DOWNLOADS = "urn:dr:radio:placeholder:downloads"
        private const val AUTO_ROOT_QUEUE = "__QUEUE__"
        private const val AUTO_ROOT_FAVORITE_SERIES = "__FAVORITE_SERIES__"
        private const val AUTO_ROOT_LIVE = "__LIVE__"
        private const val AUTO_ROOT_PLAYED_EPISODES = "__ALL_PLAYED_EPISODES__"

        /**
         * The delay is 15 s × (2^n − 1), so n = 1, 2 and 3 give 15 s, 45 s and 105 s. The delay
         * has no upper limit.
         */
        private fun Long.toExponentialBackoffDelay(): Duration = 15.seconds * (2.0.pow(this.toDouble()) - 1)
    }
}
