/*
 * Shows a radio guide as a RecyclerView list of program titles and index points, and keeps the row
 * that matches the playhead highlighted. Each model's position is taken in seconds from the start
 * of the live buffer, computed from its absolute start or end time through seekableRange and
 * streamDuration. Bound holders are tracked so that onResume and onPause can connect or disconnect
 * all of them. Playable rows seek the player to their start when clicked. seekableRange and
 * streamDuration must be current before rows bind, since holders and findPositionForTime read them
 * each time they compute a position.
 */
package dk.dr.radio.player.views.radioguide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.rebound.ui.Util
import dk.dr.radio.R
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.io.signals.PlayheadPositionSignal
import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.player.PlayerFontManager
import org.joda.time.DateTime
import org.joda.time.Seconds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription
import rx.subscriptions.Subscriptions

class RadioGuideAdapter(
    private val dataSet: MutableList<RadioGuideIndexPointGUIModel>,
    streamDuration: Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * The view type picks both the layout and the holder class in onCreateViewHolder;
     * VIEW_TYPE_REGULAR has no case of its own there and falls to the default playable layout.
     */
    companion object {
        private const val VIEW_TYPE_FALLBACK = 0
        private const val VIEW_TYPE_REGULAR = 1
        private const val VIEW_TYPE_PROGRAM = 2
        private const val VIEW_TYPE_MUSIC = 3
        /**
         * Extra height in dp added below the title's lines in adjustSize.
         */
        private const val ITEM_PADDING = 30
    }

    init {
        setHasStableIds(false)
    }

    /**
     * Holders bound and not yet recycled. Being a set, a holder bound twice is held once, so
     * onResume and onPause reach it a single time.
     */
    private val activeItems = HashSet<ViewHolder>()
    private val fontManager: PlayerFontManager by inject()

    var channelOrProgramId: String = ""

    var seekableRange: SeekableRange = SeekableRange.ZERO
    private var fallbackViewHeight: Int = 0
    /**
     * In seconds: it is multiplied by 1000 for milliseconds and passed to plusSeconds.
     */
    var streamDuration : Int = streamDuration

    fun setFallbackViewHeight(height: Int) {
        fallbackViewHeight = height
    }

    /**
     * Replaces every row rather than diffing, so each visible row is removed, inserted and bound
     * again. An empty new list leaves the adapter empty.
     */
    fun updateIndexPoints(newDataSet: List<RadioGuideIndexPointGUIModel>) {
        //clear the existing dataSet
        val sizeOfExistingDataSet = dataSet.size

        if(sizeOfExistingDataSet > 0) {
            notifyItemRangeRemoved(0, sizeOfExistingDataSet)
            dataSet.clear()
        }

        if(newDataSet.isNotEmpty())  {
            dataSet.addAll(newDataSet)
            notifyItemRangeInserted(0, dataSet.size)
        }
    }

    /**
     * List equality compares element by element in order, using the models' equals.
     */
    fun isDatasetEqualTo(dataSet: List<RadioGuideIndexPointGUIModel>) : Boolean {
        return this.dataSet == dataSet
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when(viewType) {
            VIEW_TYPE_FALLBACK -> FallbackViewHolder(inflater.inflate(R.layout.player_radioguide_empty_fallback, parent, false))
            VIEW_TYPE_PROGRAM -> ViewHolder(inflater.inflate(R.layout.player_radioguide_program_title_item, parent, false))
            VIEW_TYPE_MUSIC -> PlayableIndexPointViewHolder(inflater.inflate(R.layout.player_radioguide_music_index_point_item, parent, false))
            else -> PlayableIndexPointViewHolder(inflater.inflate(R.layout.player_radioguide_playable_index_point_item, parent, false))
        }

        return viewHolder
    }

    /**
     * A holder rebound to the item it already shows only resubscribes and restores its click
     * listener; any other item goes through populate, which redraws the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if(viewType == VIEW_TYPE_FALLBACK) {
            val fallbackViewHolder = holder as FallbackViewHolder
            fallbackViewHolder.resize(fallbackViewHeight)
        } else {
            val viewHolder = holder as ViewHolder
            if(getItemId(position) == viewHolder.idForCurrentItem) {
                viewHolder.connect()
                activeItems.add(viewHolder)
            } else {
                val model = dataSet[position]
                // The last row hides its bottom connector line even when the model is not marked
                // as the last point.
                val isLast = position == itemCount - 1
                viewHolder.populate(model, isLast)

                activeItems.add(viewHolder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * When the list is empty this answers the fallback type without reading dataSet, which avoids
     * an index error.
     */
    override fun getItemViewType(position: Int): Int {
        if(hasNoItems()) {
            return VIEW_TYPE_FALLBACK
        }

        val model = dataSet[position]
        return when {
            model.isProgramSeparator -> VIEW_TYPE_PROGRAM
            model.isMusic -> VIEW_TYPE_MUSIC
            else -> VIEW_TYPE_REGULAR
        }
    }

    /**
     * Ids come from the models even though stable ids are off; onBindViewHolder compares them with
     * the holder's current id to spot a rebind of the same item.
     */
    override fun getItemId(position: Int): Long {
        if(hasNoItems()) {
            return 0
        }

        val model = dataSet[position]
        return model.itemId
    }

    /**
     * Stops the holder's playhead subscription and click handling before RecyclerView reuses it
     * for another item.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as ViewHolder
        activeItems.remove(viewHolder)
        viewHolder.disconnect()
    }

    /**
     * Still disconnects the holder so it stops reacting to playhead updates, then keeps
     * RecyclerView's default answer.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        (holder as ViewHolder).disconnect()
        return super.onFailedToRecycleView(holder)
    }

    fun onResume() {
        activeItems.forEach { it.connect() }
    }

    fun onPause() {
        activeItems.forEach { it.disconnect() }
    }

    fun findPositionForTime(secondsFromStart: Int): Int {
        // Looks 10 seconds ahead, the same shift the row selection applies to the playhead. With
        // 95 the target is 105, so an item spanning 100..200 matches. The start bound is inclusive
        // here, so a target exactly on a boundary matches the later item.
        val time = secondsFromStart + 10
        val lastIndex = dataSet.size - 1

        // An empty list gives 0, the same answer as when no item covers the time.
        if (lastIndex < 0) {
            return 0
        }

        // Items are checked in list order and the first whose range holds the shifted time wins.
        dataSet.forEachIndexed { index, model ->
            val from = getStartPosition(model)
            val to = getEndPosition(model)

            if (from <= time && to > time) {
                return index
            }
        }

        return 0
    }

    private fun hasNoItems() = dataSet.size < 1

    /**
     * Prefers an absolute start time when present, so rows follow the current buffer window.
     * Without one the stored seconds are used as they are.
     */
    private fun getStartPosition(point: RadioGuideIndexPointGUIModel) : Int {
        var startPosition = point.startPositionInSeconds
        val startTime = point.startTime
        if (startTime != null) {
            startPosition = convertToOffsetFromLiveBufferStart(startTime)
        }
        return startPosition
    }

    private fun getEndPosition(point: RadioGuideIndexPointGUIModel) : Int {
        var endPosition = point.endPositionInSeconds
        val endTime = point.endTime
        if (endTime != null) {
            endPosition = convertToOffsetFromLiveBufferStart(endTime)
        }
        return endPosition
    }

    /**
     * Scans from the second item for the first whose start time is earlier than now minus
     * streamDuration. If the row before it is a program separator, the separator's index is
     * returned instead so the title goes with its items. Items without a start time are skipped,
     * and the list size is returned when none match.
     */
    private fun findIndexOfFirstItemOutsideDuration(): Int {
        val nowMinusDuration = DateTime.now().minus(streamDuration * 1000L)
        for (indexOfElement in dataSet.indices)
        {
            val startTime = dataSet[indexOfElement].startTime ?: continue
            if (indexOfElement > 0 && startTime.isBefore(nowMinusDuration)) {
                return if (dataSet[indexOfElement -1].isProgramSeparator) indexOfElement - 1 else indexOfElement
            }
        }
        return dataSet.size
    }

    // Converts an absolute time to seconds from the start of the live buffer
    private fun convertToOffsetFromLiveBufferStart(time: DateTime) : Int {
        // This is the number of seconds from time to the buffer end, bufferStartTime plus
        // streamDuration. With streamDuration 3600, a buffer starting at 10:00 and a time of
        // 10:15, the end is 11:00 and this gives 2700, so the result is 3600 - 2700 = 900. A time
        // before the buffer start gives a negative result.
        val positionFromEndInSeconds = Seconds.secondsBetween(time, seekableRange.bufferStartTime.plusSeconds(streamDuration)).seconds
        val positionInSeconds = streamDuration - positionFromEndInSeconds
        return positionInSeconds
    }

    /**
     * Base holder, used as is for program title rows. It stores the bound model, and its connect
     * and disconnect do nothing until a subclass overrides them.
     */
    open inner class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        var data : RadioGuideIndexPointGUIModel? = null

        init {
            setFonts()
        }

        /**
         * Called from init, so it runs once per holder. Each subclass calls super first and then
         * sets its own typeface, so the last override in the chain decides the title font.
         */
        protected open fun setFonts() {
            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField?.typeface = fontManager.getBoldAppFont()
        }

        open fun populate(data: RadioGuideIndexPointGUIModel, isLastItem: Boolean) {
            this.data = data

            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField?.text = data.title
        }

        open fun resize(height: Int) {
            val params = root.layoutParams
            params.height = height
            root.layoutParams = params
        }

        /**
         * Sizes the row on the title's next pre-draw pass, once its line count is known. The
         * height is at least two lines plus ITEM_PADDING in pixels; with 3 lines of 48 px and 60
         * px of padding the row is 204 px high. The listener removes itself after one run, but
         * while the root has no id it passes and waits for a later pass.
         */
        protected fun adjustSize() {
            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (root.id == View.NO_ID) return true
                    val lineCount = titleViewField.lineCount
                    val nLines = if(lineCount >= 2) lineCount else 2
                    val height = nLines * titleViewField.lineHeight + Util.dpToPx(ITEM_PADDING.toFloat(), titleViewField.context.resources)
                    resize(height)

                    titleViewField.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
        }

        open fun connect() {

        }

        open fun disconnect() {

        }

        /**
         * 0 when nothing is bound, the same value getItemId gives for an empty list.
         */
        val idForCurrentItem: Long
            get() = data?.itemId ?: 0

    }

    /**
     * Fills the empty state with the height given by setFallbackViewHeight.
     */
    inner class FallbackViewHolder(itemView: View): ViewHolder(itemView) {

        override fun setFonts() {
            super.setFonts()
            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField.typeface = fontManager.getRegularAppFont()
        }

        override fun resize(height: Int) {
            val params = root.layoutParams
            params.height = height
        }
    }

    open inner class IndexPointViewHolder(itemView: View): ViewHolder(itemView) {
        /**
         * Starts empty so disconnect can unsubscribe before any subscription has been made.
         */
        private var positionUpdateSubscription: Subscription = Subscriptions.empty()

        /**
         * Same computation as getStartPosition, but from the bound model. It needs populate to
         * have run first, or the non-null assertion throws.
         */
        protected val startPosition: Int
            get() {
                var startPosition = data!!.startPositionInSeconds
                val startTime = data!!.startTime
                if (startTime != null) {
                    startPosition = convertToOffsetFromLiveBufferStart(startTime)
                }
                return startPosition
            }

        protected val endPosition: Int
            get() {
                var endPosition = data!!.endPositionInSeconds
                val endTime = data!!.endTime
                if (endTime != null) {
                    endPosition = convertToOffsetFromLiveBufferStart(endTime)
                }
                return endPosition
            }

        override fun setFonts() {
            super.setFonts()
            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField.typeface = fontManager.getRegularAppFont()
        }

        /**
         * Hides the top line on the first point and the bottom line on the last point or last row,
         * so the connector does not reach past either end.
         */
        override fun populate(data: RadioGuideIndexPointGUIModel, isLastItem: Boolean) {
            super.populate(data, isLastItem)

            itemView.findViewById<View>(R.id.radioguide_item_line_top).visibility = if(data.isFirstPoint) View.INVISIBLE else View.VISIBLE
            itemView.findViewById<View>(R.id.radioguide_item_line_bottom).visibility = if(data.isLastPoint || isLastItem) View.INVISIBLE else View.VISIBLE
            adjustSize()
            subscribeSelectedStateToPlayheadSignal()
        }

        override fun connect() {
            subscribeSelectedStateToPlayheadSignal()
        }

        override fun disconnect() {
            positionUpdateSubscription.unsubscribe()
            positionUpdateSubscription = Subscriptions.empty()

            root.setOnClickListener(null)
        }

        /**
         * Maps each playhead update to whether it falls in this row, and passes on only changes of
         * that value. Results are moved to the main thread because they change views. A change in
         * selection also changes the title font, so the row is sized again.
         */
        private fun subscribeSelectedStateToPlayheadSignal() {
            positionUpdateSubscription = PlayheadPositionSignal.observe()
                .map { signal -> shouldHandlePositionSignal(signal) }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isPlaying ->
                    root.isSelected = isPlaying
                    itemView.findViewById<TextView>(R.id.radioguide_item_title).typeface =
                        if (isPlaying) fontManager.getBoldAppFont() else fontManager.getRegularAppFont()
                    adjustSize()
                }
        }

        /**
         * Shifts the playhead 10 seconds ahead, the same shift findPositionForTime uses. With a
         * playhead of 95 and a row spanning 100..200 the shifted value is 105, so the row is
         * selected. Rows are never selected while a seek is in progress.
         */
        private fun shouldHandlePositionSignal(signal: PlayheadPositionSignal): Boolean {
            val playhead = signal.playhead + 10
            return !signal.isSeeking && playhead >= startPosition && playhead < endPosition
        }
    }

    /**
     * A playable row also shows the index time and seeks on click.
     */
    inner class PlayableIndexPointViewHolder(itemView: View): IndexPointViewHolder(itemView) {

        override fun setFonts() {
            super.setFonts()
            val titleViewField = itemView.findViewById<TextView>(R.id.radioguide_item_title)
            titleViewField.typeface = fontManager.getBoldAppFont()
        }

        /**
         * The click listener is cleared in disconnect, so it is set up again here when the holder
         * reconnects.
         */
        override fun connect() {
            super.connect()
            setupOnClickListener()
        }

        override fun populate(data: RadioGuideIndexPointGUIModel, isLastItem: Boolean) {
            super.populate(data, isLastItem)
            val indexTimeViewField = itemView.findViewById<TextView>(R.id.radioguide_item_index_time)
            indexTimeViewField?.text = data.time
            setupOnClickListener()
        }

        /**
         * Seeks to the row's start offset in the live buffer, starts playback if it is stopped,
         * then records the click with channelOrProgramId.
         */
        private fun setupOnClickListener() {
            root.setOnClickListener {
                val startSeconds = this.startPosition
                PlayerControl
                        .seek()
                        .secondsToSeek(startSeconds)
                        .playIfNotPlaying()
                        .engage(root.context)
                TrackerSignal.trackAction("Fullscreen-player", "Playlist-item-click", channelOrProgramId)
            }
        }
    }
}
