/*
 * Builds and keeps the rows of a horizontal scrub bar in which each row is one fixed-width line
 * standing for a fixed slice of playback time. updateStreamInfo is the entry point: it either
 * builds a fresh row list for a new media id, or, for channel ids that start with
 * "urn:dr:radio:channel", slides the existing rows forward as the live window moves. After either
 * path it marks which rows fall inside the buffer. Index points are placed onto the rows whose
 * time slice contains them. The slice length (itemWidthInMillis) and the window length set during
 * a rebuild are then used by the sliding, buffering and placement steps.
 */
package dk.dr.radio.ui.root

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.core.resources.DimenResources
import dk.dr.radio.databinding.ScrubbarItemBinding
import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.ChannelIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.colorThemeResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.ui.player.uimodel.ScrubBarLineItemViewModel

import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId

import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Stable ids come from each row's itemId, which starts at 0 and only grows as rows are slid in, so
 * RecyclerView can follow rows across the remove-first/append-last updates.
 */
class TimelineAdapter(private val dimenResources: DimenResources) :
    RecyclerView.Adapter<TimelineAdapter.ScrubbarViewHolder>() {


    /**
     * Pixel width of one row, rounded, while the row count below divides by the unrounded
     * dimension.
     */
    private val itemWidth: Int = dimenResources.getDimen(R.dimen.scrubbar_unit_width).roundToInt()

    private var scrubBarItems: List<ScrubBarLineItemViewModel> = emptyList()
    private var currentMediaItem: String? = null
    private var indexPoints: List<IndexPointModel> = emptyList()

    /**
     * Readable from outside but only assigned when rows are rebuilt; stays 0 until the first
     * non-null stream info arrives.
     */
    var millisPerPixel: Float = 0f
        private set

    /**
     * Length of the whole window in millis, reused to find the window end when sliding and to drop
     * old channel index points.
     */
    private var windowDuration: Long = 0L
    private var itemWidthInMillis: Long = 0

    init {
        this.setHasStableIds(true)
    }

    /**
     * A null stream clears all rows. The same media with existing rows keeps them and slides them
     * only for channel ids. Any other media rebuilds, with row times anchored to the window start
     * in Copenhagen time for channels. In every non-null case the buffer flags are recomputed at
     * the end.
     */
    fun updateStreamInfo(streamInfo: StreamWindowExtra?) {
        if (streamInfo == null) {
            val oldSize = this.scrubBarItems.size
            scrubBarItems = emptyList()
            notifyItemRangeRemoved(0, oldSize)
            return
        } else
            if (currentMediaItem == streamInfo.mediaId && scrubBarItems.isNotEmpty()) {
                if (streamInfo.mediaId?.startsWith("urn:dr:radio:channel") == true) {
                    // we are in 'wall of audio' mode
                    addAndRemoveItems(streamInfo.windowStartTime?.toEpochMilli() ?: 0)
                }
            } else {
                submitDurationForMediaId(
                    streamInfo.windowSize,
                    streamInfo.mediaId,
                    if (streamInfo.mediaId?.startsWith("urn:dr:radio:channel") == true && streamInfo.windowStartTime != null) {
                        // we are in 'wall of audio' mode
                        OffsetDateTime.ofInstant(
                            streamInfo.windowStartTime,
                            ZoneId.of("Europe/Copenhagen")
                        )
                    } else
                        null
                )
            }

        submitBuffer(
            streamInfo.currentTime,
            streamInfo.windowPosition,
            streamInfo.bufferSize
        )
    }

    /**
     * Derives the row count from an estimated bar width. Example: a one-hour window on a 1080 px
     * screen gives 1080 × (1.25 + 0.54) = 1933.2 px, so with 4 px rows that is 483 rows, 1863.35
     * ms per pixel and 7453 ms per row.
     */
    private fun submitDurationForMediaId(
        duration: Duration,
        mediaId: String?,
        liveStartTime: OffsetDateTime?
    ) {

        // For the same media with existing items, keep them so ids and indexPoints stay as they
        // are.
        if (currentMediaItem == mediaId && scrubBarItems.isNotEmpty()) {
            return
        }

        // Num elements in list:
        val scrubbarUnitCount =
            (this.getScrubbarEstimatedWidth(duration.toMillis()) / dimenResources.getDimen(R.dimen.scrubbar_unit_width)).toInt()

        // find ideal Items width in millis for this program/channel:
        windowDuration = duration.toMillis()

        millisPerPixel = windowDuration / (scrubbarUnitCount * itemWidth).toFloat()
        itemWidthInMillis = (millisPerPixel * itemWidth).roundToLong()

        // Add Items

        // save list size before adding items  ( used to update ui
        val oldSize = scrubBarItems.size

        val newItems = mutableListOf<ScrubBarLineItemViewModel>()
        // Channel bars get one extra row, so the last row sits one slice past the window length.
        val startGap =
            if (mediaId?.startsWith("urn:dr:radio:channel") == true) 1 else 0 // when in wall of sound insert first item at starttime
        // A null media id or a zero or negative duration leaves the bar empty, but
        // currentMediaItem is still updated below.
        this.scrubBarItems = if (mediaId == null || duration.isNegative || duration.isZero) {
            emptyList()
        } else {
            for (i in 0..scrubbarUnitCount - 1 + startGap) {

                val offsetTime = Duration.ofMillis(itemWidthInMillis * i)
                val itemId = i.toLong()

                val currentTime =
                    if (null != liveStartTime) {
                        // Row i starts i slices after the live start; millis are turned into nanos
                        // because OffsetDateTime is stepped with plusNanos here.
                        liveStartTime.plusNanos(itemWidthInMillis * 1000000 * itemId)
                    } else null

                newItems.add(
                    ScrubBarLineItemViewModel(
                        itemId = itemId,
                        mediaId = mediaId,
                        offsetOnDemandMillis = offsetTime,
                        offsetLiveTime = currentTime
                    )
                )
            }
            newItems
        }

        val scrubberLineSizeDiff: Int = scrubBarItems.size - oldSize
        // Index points must be re-placed because every row object was replaced.
        insertIndexPointsOnItems()

        currentMediaItem = mediaId
        //Update Adapter
        if (scrubBarItems.isEmpty()) {
            // An empty list resets the whole view; a first fill inserts every row; otherwise
            // existing positions are marked changed and the size difference is inserted or
            // removed.
            notifyDataSetChanged()
        } else
            if (oldSize > 0) {
                if (scrubberLineSizeDiff > 0) {
                    notifyItemRangeChanged(
                        0,
                        oldSize - 1
                    )
                    notifyItemRangeInserted(oldSize, scrubBarItems.size)
                } else
                    if (scrubberLineSizeDiff < 0) {
                        notifyItemRangeChanged(0, scrubBarItems.size - 1)
                        notifyItemRangeRemoved(scrubBarItems.size, oldSize - 1)
                    } else {
                        notifyItemRangeChanged(0, scrubBarItems.size - 1)
                    }
            } else {
                notifyItemRangeInserted(0, scrubBarItems.size)
            }
    }

    override fun getItemId(position: Int): Long {
        return scrubBarItems[position].itemId
    }

    /**
     * The list is stored even while no rows exist, so a later rebuild places it.
     */
    fun setNewIndexPoints(newIndexPoints: Iterable<IndexPointModel>) {
        indexPoints = newIndexPoints.toList()
        if (scrubBarItems.isEmpty()) return
        insertIndexPointsOnItems()
        notifyItemRangeChanged(0, scrubBarItems.size)
    }


    /**
     * Clears all placements and then gives a row an index point when the point lies strictly after
     * that row's start and strictly before the next row's start. The last row is open-ended. A
     * point equal to a row's start matches no row, and a later point in the same slice overwrites
     * an earlier one.
     */
    private fun insertIndexPointsOnItems() {

        scrubBarItems.forEach { it.indexPoint = null }

        // place Indexpoints on Items:

        val now = OffsetDateTime.now()
        // The cutoff is now minus windowDuration in whole seconds; non-channel index points are
        // never filtered.
        val indexPointsWithinWindow =
            // forget ChannelIndexPoints outside window
            indexPoints.filter { it !is ChannelIndexPointModel || it.playedTime.isAfter(now
                .minusSeconds(windowDuration / 1000)) }


        indexPointsWithinWindow.forEach { indexPoint ->

            if (indexPoint is ChannelIndexPointModel) {
                //place liveIndexPoints on items
                scrubBarItems.let { items ->
                    var highItem: ScrubBarLineItemViewModel? = null
                    // walk the items from the last one backwards
                    val iterator = items.listIterator(items.size)
                    // Walking backwards lets highItem hold the row that follows the current one,
                    // giving the upper bound of its slice.
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        if (item.offsetLiveTime != null) {
                            // check if indexpoint is same interval as lower item
                            if (indexPoint.playedTime.isAfter(item.offsetLiveTime ?: OffsetDateTime.MIN) &&
                                indexPoint.playedTime.isBefore(highItem?.offsetLiveTime ?: OffsetDateTime.MAX)
                            ) {
                                item.indexPoint = indexPoint
                            }
                        }
                        highItem = item
                    }

                }
            } else {
                // place OnDemandIndexpoints on items:
                scrubBarItems.let { items ->
                    var highItem: ScrubBarLineItemViewModel? = null
                    // walk the items from the last one backwards
                    val iterator = items.listIterator(items.size)
                    while (iterator.hasPrevious()) {
                        val item = iterator.previous()
                        // A missing offset becomes zero, which is not after the first row's zero
                        // offset, so such a point lands on no row.
                        val offset = indexPoint.offset ?: Duration.ZERO
                        // check if indexpoint is same interval as lower item
                        if (offset.compareTo(item.offsetOnDemandMillis) > 0 &&
                            offset.compareTo(highItem?.offsetOnDemandMillis ?: Duration.ofMillis(Long.MAX_VALUE)) < 0
                        ) {
                            item.indexPoint = indexPoint
                        }
                        highItem = item
                    }
                }
            }
        }
    }

    /**
     * On demand, a row counts as buffered when its midpoint is at or after the play position and
     * its start is less than bufferSize past it. Example: with position 60000 ms, buffer 30000 ms
     * and 7453 ms rows, the row at 59624 is buffered but the one at 55000 is not.
     */
    private fun submitBuffer(currentTime: Instant?, windowPosition: Duration, bufferSize:  Duration) {
        // set evry items buffer status true or false if in buffer
        if (currentTime == null) { // We are in onDemand mode
            scrubBarItems.forEach { item ->
                item.isBuffered =
                    item.offsetOnDemandMillis.plusMillis(itemWidthInMillis / 2) >= windowPosition
                            && item.offsetOnDemandMillis.minus(windowPosition) < bufferSize
            }
        } else { // We are in channel mode from this point

            // In channel mode the same test uses wall-clock time, with the buffer cut to whole
            // seconds; rows without a live time are never buffered.
            scrubBarItems.forEach { item ->
                val itemTime = item.offsetLiveTime?.toInstant()?.plusMillis(itemWidthInMillis / 2)
                val itemTimeInstant = item.offsetLiveTime?.toInstant()
                item.isBuffered = (itemTime?.isAfter(currentTime) == true &&
                        itemTimeInstant?.isBefore(currentTime.plusSeconds(bufferSize.toSeconds())) == true)

            }
        }
        // Every row may have changed colour, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    private fun getScrubbarEstimatedWidth(duration: Long): Float {
        // Grows with duration: 1.5e-7 screen widths per millisecond on top of a base of 1.25
        // screens.
        return dimenResources.screenWidth * 1.25f + dimenResources.screenWidth * (duration * 1.5e-7f)
    }

    /**
     * Appends rows one slice after the last until the last row reaches the window end, dropping
     * one row from the front for each. Example: with a window end of 13:00:00, a last row at
     * 12:59:50 and 7453 ms slices, two rows are added (12:59:57.453, 13:00:04.906).
     */
    private fun addAndRemoveItems(windowStartTime: Long) { // specific for channel
        if (scrubBarItems.isEmpty()) return
        //get current timeStamp
        val currentTime = windowStartTime + windowDuration
        // add

        val latestItemTime = scrubBarItems.last().offsetLiveTime?.toInstant() ?: return

        val currentInstant = Instant.ofEpochMilli(currentTime)

        var distance = Duration.between(currentInstant, latestItemTime)
        while (distance.isNegative) {
            val lastItem = scrubBarItems.last()

            // Ids continue from the last row, keeping stable ids unique after the front row is
            // dropped.
            val itemId = lastItem.itemId + 1L
            val mediaId = lastItem.mediaId
            val offsetOnDemandMillis = lastItem.offsetOnDemandMillis.plusMillis(itemWidthInMillis)
            val offsetLive = if (lastItem.offsetLiveTime != null) {
                lastItem.offsetLiveTime!!.plusNanos(itemWidthInMillis * 1000000)
            } else null

            val newItem = ScrubBarLineItemViewModel(
                itemId = itemId,
                mediaId = mediaId,
                offsetOnDemandMillis = offsetOnDemandMillis,
                offsetLiveTime = offsetLive
            )


            scrubBarItems = scrubBarItems.subList(1, scrubBarItems.size) + newItem
            // Placement is redone after each shift because the covered time range changed.
            insertIndexPointsOnItems()
            notifyItemRemoved(0)
            notifyItemInserted(scrubBarItems.size - 1)

            distance = Duration.between(
                currentInstant,
                newItem.offsetLiveTime?.toInstant() ?: Instant.EPOCH
            )
        }
    }


    override fun getItemCount(): Int {
        return scrubBarItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScrubbarViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = ScrubbarItemBinding.inflate(inflater, parent, false)
        return ScrubbarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ScrubbarViewHolder, position: Int) {

        val scrubbarItem = this.scrubBarItems[position]

        // The line colour shows the buffer state, and the icon shows the index point type; other
        // types or no point show nothing.
        scrubbarItem.let { item ->
            holder.binding.apply {

                this.color = colorThemeResource(
                    if (item.isBuffered)
                        R.attr.colorDRSoundBarPrimary
                    else
                        R.attr.colorDRSoundBarSecondary
                )

                this.foreground = item.indexPoint?.let { indexPoint ->
                    when (indexPoint.type) {
                        IndexPointModel.TypeModel.TRACK -> drawable(R.drawable.ic_music_padded_18dp)
                        IndexPointModel.TypeModel.CHAPTER -> drawable(R.drawable.ic_indexpoint_chapter)
                        else -> DrawableResource.NONE
                    }
                } ?: DrawableResource.NONE
                verticalPadding = item.verticalPadding

            }
        }
    }

    /**
     * Finds the first row starting after the position and returns the row before it with its
     * successor. Example: offsets 0, 7453 and 14906 with position 10000 give (1, 2); when no row
     * starts later the result is (0, 1).
     */
    fun indexOfTimePositionAndNext(position: Duration): Pair<Int, Int> {
        val indexOf = scrubBarItems.indexOfFirst { item -> item.offsetOnDemandMillis > position }
        val idxNext = (indexOf - 1).coerceAtLeast(0)
        return idxNext to idxNext + 1

    }

    /**
     * Same lookup over live times; rows without a live time never match.
     */
    fun indexOfTimePositionAndNext(position: Instant): Pair<Int, Int> {

        val indexOf = scrubBarItems.indexOfFirst { item ->
            item.offsetLiveTime?.let { time -> position.isBefore(time.toInstant()) } ?: false
        }
        val idxNext = (indexOf - 1).coerceAtLeast(0)
        return idxNext to idxNext + 1
    }

    /**
     * An index past the end falls back to the last row, and an empty bar yields null.
     */
    fun getPositionAndTimeOfIndex(index: Int): Pair<Duration, OffsetDateTime?>? =
        if (index >= scrubBarItems.size)
            scrubBarItems.lastOrNull()
                ?.let {
                    it.offsetOnDemandMillis to it.offsetLiveTime
                }
        else
            scrubBarItems[index].let {
                it.offsetOnDemandMillis to it.offsetLiveTime
            }

    class ScrubbarViewHolder(val binding: ScrubbarItemBinding) : RecyclerView.ViewHolder(binding.root)
}
