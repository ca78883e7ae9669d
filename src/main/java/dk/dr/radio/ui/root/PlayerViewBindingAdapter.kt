/*
 * Data-binding adapters that connect the player screen's views to its state. A ConnectionState
 * drives the route button and the device label, and a horizontal RecyclerView timeline is backed
 * by a TimelineAdapter. The timeline works in both directions: scrolling is turned into a playback
 * position (Duration) and a wall-clock time (Instant) sent to a callback, and incoming stream info
 * or a window position scrolls the list to the matching bar with a pixel offset into it.
 * Conversions rely on the adapter's millisPerPixel and the scrubbar_unit_width dimension. The
 * timeline adapters cast without checks, so a LinearLayoutManager and a TimelineAdapter must
 * already be set.
 */
package dk.dr.radio.ui.root

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.cast.framework.CastButtonFactory
import dk.dr.radio.R
import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.player.headset.currentConnectionName
import dk.dr.radio.player.headset.isChromeCastOnNetwork
import dk.dr.radio.player.headset.isConnectedToChromeCast
import dk.dr.radio.player.headset.isHeadSetConnected
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.repository2.model.IndexPointModel
import java.time.Duration
import java.time.Instant
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * The ChromeCast connection is checked before the headset, so when both hold the cast selector
 * wins. The button is made visible for every state.
 */
@BindingAdapter(value = ["player_main__castUpdate"])
fun setMediaBtnDrawable(view: MediaRouteButton, connectionState: ConnectionState) {
    // Bluetooth icon for a connected headset, otherwise the cast selector
    val drawable = when {
        connectionState.isConnectedToChromeCast -> R.drawable.cc_btn_selector
        connectionState.isHeadSetConnected -> R.drawable.player_ic_bluetooth
        connectionState.isChromeCastOnNetwork -> R.drawable.cc_btn_selector
        else -> R.drawable.cc_btn_selector
    }
    view.setRemoteIndicatorDrawable(AppCompatResources.getDrawable(view.context, drawable))
    view.visibility = View.VISIBLE
}

/**
 * Passes the width of the RecyclerView to [widthConsumer], waiting for a layout pass if needed.
 */
@BindingAdapter(value = ["player_view__add_time_line"])
fun RecyclerView.viewWidthToViewModel(widthConsumer: (Int) -> Unit) {
    // The width is used at once only when a layout has completed and none is pending; otherwise it
    // waits for the next layout.
    if (isLaidOut && !isLayoutRequested) widthConsumer(width)
    else addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The listener removes itself first so it fires only once. The width passed on is the
            // receiver RecyclerView's.
            view.removeOnLayoutChangeListener(this);
            widthConsumer(width)
        }
    })
}

/**
 * Sets the name of the connected device in the media root view
 */
@BindingAdapter(value = ["player_main__castUpdate"])
fun setConnectedDeviceText(view: TextView, state: ConnectionState) {
    // A ChromeCast or headset connection shows the connection name. A cast device that is only on
    // the network shows the availability text, and any other state clears the label.
    view.text = when {
        state.isConnectedToChromeCast -> state.currentConnectionName
        state.isHeadSetConnected -> state.currentConnectionName
        state.isChromeCastOnNetwork -> view.resources.getText(R.string.indicate__cast_is_available)
        else -> ""
    }
}

@BindingAdapter(value = ["setasmediaroutebutton"])
internal fun setAsCastButton(view: MediaRouteButton, nullValue: Unit?) {
    // The bound value is ignored. Binding the attribute only hands the button to the Cast
    // framework for setup.
    CastButtonFactory.setUpMediaRouteButton(view.context, view)
}

@BindingAdapter(value = ["player_view__add_time_line_scrollListener"])
internal fun RecyclerView.setScrollListener(callback: (Boolean, Duration, Instant?) -> Unit) {
    val scrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at 0, the value of SCROLL_STATE_IDLE. So onScrolled calls that arrive while the
        // list is idle, such as after a layout or a programmatic scroll, are not reported.
        private var priorScrollState: Int = 0
        // Holds the last dx. A negative value means the list was moving toward the start, and this
        // picks start or end when no item is visible.
        private var lastScrollDirection: Int = 0
        // The last reported position and time. They are repeated while scrolling if no item is
        // visible.
        private var priorScrollToPosAndTime: Pair<Duration, Instant?> = Duration.ZERO to Instant.EPOCH
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            lastScrollDirection = dx
            (recyclerView.layoutManager as LinearLayoutManager).let {
                val timelineAdapter = recyclerView.adapter as TimelineAdapter
                if (priorScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    setPos(timelineAdapter, it, true)
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the move into idle is reported, with isScrolling false, so each scroll reports
            // its settled position once.
            if (priorScrollState != newState && newState == RecyclerView.SCROLL_STATE_IDLE) {
                (recyclerView.layoutManager as LinearLayoutManager).let {
                    setPos(recyclerView.adapter as TimelineAdapter, it, false)
                }
            }
            priorScrollState = newState
        }

        private fun setPos(
            adapter: TimelineAdapter,
            layoutManager: LinearLayoutManager,
            isScrolling: Boolean
        ) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                //Get the offset that the first visible item has from the center of the view.
                val firstVisibleView = layoutManager.findViewByPosition(
                    firstVisibleItemPosition
                )
                // Pixels from the first visible item's start to the view center. Example: width
                // 1000 with the item's left at -30 gives 530 px; with millisPerPixel 100, that
                // adds 53000 ms to both the position and the time.
                val diffToScreenCenter =
                    this@setScrollListener.width / 2 - (firstVisibleView?.left ?: 0)

                // Returns without a callback when the adapter has no entry for the index.
                val positionAndTime =
                    adapter.getPositionAndTimeOfIndex(firstVisibleItemPosition) ?: return
                priorScrollToPosAndTime = positionAndTime.first.plusMillis(
                    (adapter.millisPerPixel * diffToScreenCenter).roundToLong()
                ) to positionAndTime.second?.toInstant()?.plusMillis(
                    (diffToScreenCenter * adapter.millisPerPixel).roundToLong()
                )
                callback(
                    isScrolling,
                    priorScrollToPosAndTime.first,
                    priorScrollToPosAndTime.second
                )
                return
            }
            // With no visible item, a scroll in progress repeats the last value. Once idle, a last
            // direction below zero reports the start (Duration.ZERO and index 0's time); otherwise
            // it reports the entry at itemCount.
            callback(
                isScrolling,
                if (isScrolling) priorScrollToPosAndTime.first else if (lastScrollDirection < 0) Duration.ZERO else adapter.getPositionAndTimeOfIndex(adapter.itemCount)?.first ?: Duration.ZERO,
                if (isScrolling) priorScrollToPosAndTime.second else if (lastScrollDirection < 0) adapter.getPositionAndTimeOfIndex(
                    0
                )?.second?.toInstant() else adapter.getPositionAndTimeOfIndex(adapter.itemCount)?.second?.toInstant(),
            )
        }
    }
    (ListenerUtil.trackListener(
        this, scrollListener, R.id.data_binding__player_view__add_time_line_scrollListener
    ) as RecyclerView.OnScrollListener?)?.let { this@setScrollListener.removeOnScrollListener(it) }
    // trackListener stores this listener under the view's tag id and returns the previous one.
    // That previous listener is removed above, so rebinding never stacks listeners.
    this.addOnScrollListener(scrollListener)
}

@BindingAdapter(value = ["streamInfo_time__add_time_line"])
internal fun RecyclerView.setStreamInfo(streamInfo: StreamWindowExtra?) {
    // Nothing is done while the start padding is still zero.
    if (paddingStart == 0) return

    (adapter as TimelineAdapter).apply {
        // The adapter gets the new info before the list scrolls. A live currentTime is preferred
        // over windowPosition, and with neither the function returns.
        updateStreamInfo(streamInfo)

        streamInfo?.currentTime?.let {
            setPositionFromTime(
                this@setStreamInfo, it
            )
        } ?: setPositionFromPosition(
            this@setStreamInfo, streamInfo?.windowPosition ?: return
        )
    }
}

private fun setPositionFromTime(
    recyclerView: RecyclerView, positionInTime: Instant
) {
    val adapter = (recyclerView.adapter as TimelineAdapter)
    // A non-positive millisPerPixel stops positioning.
    if (adapter.millisPerPixel <= 0) return
    (recyclerView.layoutManager as LinearLayoutManager).apply {
        // The first index is the one scrolled to. The second index's time closes the span that the
        // offset is measured within.
        val indexes = adapter.indexOfTimePositionAndNext(
            positionInTime
        )
        val timeOfPosition: Instant =
            (adapter.getPositionAndTimeOfIndex(indexes.first)?.second?.toInstant()) ?: return
        val width = recyclerView.resources.getDimensionPixelSize(R.dimen.scrubbar_unit_width)
        val lineTime: Instant? = (adapter.getPositionAndTimeOfIndex(indexes.second)?.second)?.toInstant()
        // Example: a unit width of 20 px, a bar spanning 60000 ms and 15000 ms elapsed give 20 /
        // 60000 × 15000 = 5 px. The call scrollToPositionWithOffset(index, -5) then shifts that
        // bar 5 px left. If the next index has no time, the offset is 0.
        val offset = lineTime?.let {
            //Total duration of one bar
            val dur = Duration.between(timeOfPosition, it)
            //elapsed duration between seek position and element start
            val durElapsed = Duration.between(timeOfPosition, positionInTime).toMillis()
            //the offset as pixel of the elapsed duration
            (width / dur.toMillis().toFloat() * durElapsed).roundToInt()
        } ?: 0
        scrollToPositionWithOffset(indexes.first, -offset)
    }
}

private fun setPositionFromPosition(
    recyclerView: RecyclerView, position: Duration
) {
    // Negative window positions are ignored.
    if (position.isNegative) return
    val adapter = (recyclerView.adapter as TimelineAdapter)
    if (adapter.millisPerPixel <= 0) return
    (recyclerView.layoutManager as LinearLayoutManager).apply {
        val indexes = adapter.indexOfTimePositionAndNext(
            position
        )
        val timeOfPosition: Duration? =
            (adapter.getPositionAndTimeOfIndex(indexes.first)?.first)
        val width = recyclerView.resources.getDimensionPixelSize(R.dimen.scrubbar_unit_width)
        // This uses the same pixel math as setPositionFromTime, on Durations. The offset falls
        // back to 0 if either index has no position.
        val offset = timeOfPosition?.let { start ->
            val lineTime: Duration? = (adapter.getPositionAndTimeOfIndex(indexes.second)?.first)
            lineTime?.let {
                //Total duration of one bar
                val dur = it - start
                //elapsed duration between seek position and element start
                val durElapsed = (position - start).toMillis()
                //the offset as pixel of the elapsed duration
                (width / dur.toMillis().toFloat() * durElapsed).roundToInt()
            }
        } ?: 0
        scrollToPositionWithOffset(indexes.first, -offset)
    }
}

@BindingAdapter(value = ["player_view__add_time_line_indexPoints"])
internal fun RecyclerView.setIndexPoints(indexPointList: Iterable<IndexPointModel>) {

    (adapter as? TimelineAdapter)?.setNewIndexPoints(indexPointList)
}
