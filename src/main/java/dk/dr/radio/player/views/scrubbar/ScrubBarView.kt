/*
 * Draws a scrub bar as a row of vertical lines spaced on a pixels-per-second scale, with the
 * playhead fixed at the horizontal center, plus one IndexPointView child per index point placed on
 * the same scale. initialize must run before anything else: it sets the id, the scale and the
 * lines, and until then drags do nothing. Drags and flings move the lines and a seek head, and on
 * release a seek is reported through the scroll-end listener. The player feeds updatePositionData,
 * which shifts the lines and, on live channels, trickles in new lines at the end. The shared
 * ScrollState keeps touches, animations and position updates from acting at the same time.
 */
package dk.dr.radio.player.views.scrubbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Scroller

import dk.dr.radio.R
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import dk.dr.radio.io.signals.PlayerStateSignal.State
import dk.dr.radio.io.signals.PlayerStateSignal.State.LOADING
import dk.dr.radio.io.signals.PlayerStateSignal.State.PLAYING
import dk.dr.radio.io.signals.PlayerStateSignal.State.STOPPED
import dk.dr.radio.player.IndexPoint
import dk.dr.radio.player.views.scrubbar.ScrubBarView.ScrollState.Flinging
import dk.dr.radio.player.views.scrubbar.ScrubBarView.ScrollState.Idle
import dk.dr.radio.player.views.scrubbar.ScrubBarView.ScrollState.ScrollEnd
import dk.dr.radio.player.views.scrubbar.ScrubBarView.ScrollState.Scrolling
import dk.dr.radio.player.visible

import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.base.AbstractInstant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber


class ScrubBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), CoroutineScope, KoinComponent {

    /**
     * Converts the dp constants below into pixels.
     */
    private val density = resources.displayMetrics.density

    /**
     * Lines are kept ordered left to right by x; translate shifts them in place, and live feeding
     * appends at the tail and drops from the head.
     */
    private var lines = ConcurrentLinkedQueue<LineGenerator.ScrubLine>()

    /**
     * Compared by equality in setIndexPoints, so an unchanged list does not rebuild the child
     * views.
     */
    private var indexPoints = listOf<IndexPoint>()

    /**
     * Empty means not initialised: isInitialised and onScrollPlayhead both check it, and reset
     * clears it again.
     */
    private var playingId = ""

    /**
     * Using [Dispatchers.Main] for safe [CoroutineScope] usage without [kotlinx.coroutines.MainScope]
     **/
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Horizontal scale that every pixel-to-time conversion uses; it stays 0 until initialize sets
     * it.
     */
    var pixelsPerSecond: Float = 0F
        private set

    /**
     * Replaced by player updates in updatePositionData and, right after a user seek, by
     * updateSeekableRangePosition.
     */
    internal var seekableRange: SeekableRange = SeekableRange.ZERO
    private var playerState: State = STOPPED

    val playheadRelativeToStart = seekableRange.positionRelativeToBufferStartTime

    /**
     * Accumulated width (in pixels) still to be filled with new lines during live position updates.
     */
    private var newLineFeedingPool: Float = lineWithMarginsWidth.toFloat()

    /**
     * Selects the live branches: absolute-time deltas, line feeding, index-point visibility and a
     * 10 s gap kept from the live edge.
     */
    private var isLiveChannel: Boolean = false

    /**
     * Idle becomes Scrolling on touch down or during animations, and Flinging during a fling.
     * ScrollEnd follows a reported seek and holds until the next position update; while it holds,
     * touches are swallowed.
     */
    private var scrollState: ScrollState = ScrollState.Idle

    /**
     * Resolved lazily once, so this view always uses one generator; getNewLine draws from the
     * Random that generateLines seeded on that same instance.
     */
    private val lineGenerator: LineGenerator by inject()
    /**
     * White at alpha 77 of 255; onDraw switches the alpha per line, so it is reset for every line
     * it draws.
     */
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        alpha = 77
        strokeWidth = DEFAULT_LINE_WIDTH * density
    }

    /**
     * Flings slower than this system threshold are ignored and the gesture ends as a plain drag.
     */
    private val minimumFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    /**
     * Absolute time in ms the user has scrolled to; minus seekStartPosition it gives the seek
     * delta.
     */
    private var seekHead: Long = 0
    /**
     * Absolute playback time in ms captured on touch down from Idle.
     */
    private var seekStartPosition: Long = 0
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Works in pixel units measured from buffer start (0) to the buffer end (maxX) during a fling.
     */
    private val scroller: Scroller = Scroller(context)
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent?) {}

        override fun onSingleTapUp(e: MotionEvent?): Boolean = false

        // Stops a running fling, so touching the bar halts it; the fling animator then sees the
        // scroller finished and reports the seek.
        override fun onDown(e: MotionEvent?): Boolean {
            scroller.forceFinished(true)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean =
                this@ScrubBarView.onFling(e1, e2, velocityX, velocityY)

        // distanceX is positive when the finger moves left, which advances the seek head forward
        // in time.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean =
                onScrollPlayhead(distanceX)

        override fun onLongPress(e: MotionEvent?) {}
    })

    /**
     * Called once per finished seek; the Boolean is true when the Int is a delta in seconds from
     * the start position and false when it is a target position.
     */
    private var onScrollEndListener: ((position: Int, liveCatchUp: Boolean) -> Unit)? = null

    /**
     * Called on every scroll step with the seek head in ms, the current range and isLiveChannel.
     */
    private var onScrollUpdateListener: ((seekHead: Long, range: SeekableRange, forwardsOnly: Boolean) -> Unit)? = null

    /**
     * True only after initialize was called with a non-empty id equal to withId, and before reset.
     */
    fun isInitialised(withId: String) = playingId.isNotEmpty() && playingId == withId

    /**
     * Don't print less then 10% of scrub view height
     */
    private val minLineHeight
        get() = (height * 0.1f).toInt()

    /**
     * Maximal amplitude variance = 95 percent of the view height
     */
    private val amplitudeVariance
        get() = (height * 0.95f).toInt()

    /**
     * Should be constant but depends on current density
     */
    val lineWithMarginsWidth: Int
        get() = ((HORIZONTAL_LINE_MARGINS + DEFAULT_LINE_WIDTH) * density).roundToInt()

    init {
        // FrameLayout skips onDraw by default, so without this the lines would never be drawn.
        setWillNotDraw(false)
    }

    /**
     * Seconds kept back from the live edge: a seek can land no closer than 10 s to the buffer end
     * on a live channel.
     */
    private val bufferEndOffset
        get() = if (isLiveChannel) 10 else 0

    /**
     * Touches are ignored while loading or after a seek has been sent and not yet confirmed;
     * returning true keeps the gesture stream arriving.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (playerState == LOADING || scrollState is ScrollEnd) return true
        gestureDetector.onTouchEvent(event)
        when (event.action) {
            // A down during a fling leaves Flinging in place, so the fling's start position is
            // kept.
            MotionEvent.ACTION_DOWN -> {
                if (scrollState is Idle) {
                    scrollState = Scrolling
                    seekStartPosition = seekableRange.absolutePosition.millis
                    seekHead = seekStartPosition
                }
            }
            MotionEvent.ACTION_UP -> {
                if (scrollState is Scrolling) {
                    // Integer division truncates toward zero: a 1999 ms drag gives 1 s, and a -900
                    // ms drag gives 0, which means no seek.
                    val moveDeltaSeconds = ((seekHead - seekStartPosition) / 1000).toInt()
                    // Only send value to Player if there is an actual user inputed delta
                    if (abs(moveDeltaSeconds) > 0) {
                        setScrollStateEnd()
                        // Example: duration 3600, offset 10, position 3500 and delta +150 gives
                        // 3650 >= 3590, so 3590 is sent as an absolute target. The lower edge
                        // needs no check here because onScrollPlayhead already stops the seek head
                        // at buffer start.
                        if (seekableRange.positionRelativeToBufferStartTime + moveDeltaSeconds >= seekableRange.durationRelativeToBufferStartTime - bufferEndOffset) {
                            val position = seekableRange.durationRelativeToBufferStartTime - bufferEndOffset
                            onScrollEndListener?.invoke(position, false)
                            updateSeekableRangePosition(position)
                        } else {
                            onScrollEndListener?.invoke(moveDeltaSeconds, true)
                            updateSeekableRangePosition(seekableRange.position + moveDeltaSeconds)
                        }
                    } else {
                        // A tap or sub-second drag returns to Idle without notifying the player.
                        scrollState = Idle
                    }
                    // Reports the gesture as a click for accessibility services.
                    performClick()
                }
            }
        }
        return true
    }

    /**
     * Position is in seconds and stored in ms; buffer start and duration are kept, so the view
     * reflects the seek before the player's next update.
     */
    internal fun updateSeekableRangePosition(position: Int) {
        seekableRange = SeekableRange(seekableRange.absoluteBufferStartTime, seekableRange.bufferStartTime, (position * 1000L), seekableRange.durationMs)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    /**
     * LOADING blocks touches, and PLAYING decides whether live updates move the lines or only
     * redraw.
     */
    fun setPlayerState(state: State) {
        this.playerState = state
    }

    /**
     * Set after a seek is reported; the next updatePositionData accepts the player's range and
     * returns to Idle.
     */
    internal fun setScrollStateEnd() {
        scrollState = ScrollEnd
    }

    @Suppress("ReplaceSizeZeroCheckWithIsEmpty")
    fun updatePositionData(newSeekableRange: SeekableRange) {
        if (scrollState is Idle || scrollState is ScrollEnd || playingId.length <= 0) {
            if (isLiveChannel) {
                // Difference of absolute positions in milliseconds.
                val deltaSeconds = newSeekableRange.absolutePosition.millis - seekableRange.absolutePosition.millis
                // Refactor this logic
                if (abs(deltaSeconds) > 0 || scrollState is ScrollEnd) {
                    // The ms are truncated to whole seconds before scaling. With pps 0.5, a 2 s
                    // gap gives 1 px, which is not above 1, so nothing moves and seekableRange is
                    // kept. The gap then grows until 3 s gives 1.5 px.
                    val translationX = (deltaSeconds / 1000 * pixelsPerSecond)
                    // Captured before resetting to Idle: after a user seek the jump is not buffer
                    // growth, so no lines are fed.
                    val scrollStateEnd = scrollState is ScrollEnd
                    scrollState = Idle

                    if (abs(translationX) > 1) {
                        if (!scrollStateEnd) {
                            // Buffer start movement is turned into pixels and added to the pool,
                            // capped at 20 px per update.
                            val bufferStartTimeDelta = newSeekableRange.bufferStartTime.millis - seekableRange.bufferStartTime.millis
                            val feedingPoolIncrement = abs(bufferStartTimeDelta / 1000 * pixelsPerSecond)
                            Timber.tag("Scrubbar").d("bufferStartTimeDelta = $bufferStartTimeDelta")

                            // Insert new lines slowly instead of filling the whole gap at once
                            newLineFeedingPool += if (feedingPoolIncrement < 20) feedingPoolIncrement else 20f
                            insertNewLinesIfNecessary()
                        }

                        seekableRange = newSeekableRange

                        // Shifts under 2 px are applied directly and larger ones are animated over
                        // 200 ms; when not playing, the lines stay put and only a redraw is
                        // requested.
                        if (isPlaying()) {
                            if (abs(translationX) < 2) {
                                translate(-translationX)
                            } else {
                                animateTranslation(-translationX)
                            }
                        } else {
                            invalidate()
                        }
                    }
                    // Reveals index points that the growing buffer now covers.
                    checkIndexPointsVisibility()
                }
            } else {
                // Example with pps 0.5: a 1 s advance gives -0.5 px, outside 1..10, so the range
                // is not adopted. The next 2 s update gives -1 px and animates.
                val translationX = (seekableRange.position - newSeekableRange.position) * pixelsPerSecond
                if (abs(translationX) in 1.0..10.0 && scrollState !is ScrollEnd) {
                    seekableRange = newSeekableRange
                    animateTranslation(translationX)
                } else if (scrollState == ScrollEnd) {
                    // After a user seek the lines were already moved by the drag, so the new range
                    // is adopted without moving them.
                    seekableRange = newSeekableRange
                }
                // Every on-demand update returns the state to Idle, including ones that moved
                // nothing.
                scrollState = Idle
            }
        } else {
            return
        }
    }

    private fun insertNewLinesIfNecessary() {
        // Example: line width 12 px and pool 30 insert 2 lines and leave 6 in the pool; each
        // insert drops the head line, so the line count stays the same.
        if (newLineFeedingPool >= lineWithMarginsWidth && !lines.isEmpty()) {
            // Limit the number of lines inserted at once
            val canInsertNum = minOf(floor(newLineFeedingPool / lineWithMarginsWidth).toInt(), 3 * 60 * 2 + 1)
            Timber.tag("Scrubbar").d("Insert $canInsertNum new lines into scrubbar (newLineFeedingPool = $newLineFeedingPool, lineWithMarginsWidth = $lineWithMarginsWidth)")

            for (i in 0 until canInsertNum) {
                val lastLine = lines.last()
                val xPosition = lastLine.x + lineWithMarginsWidth
                val height = lastLine.height
                val newLine = lineGenerator.getNewLine(minLineHeight, amplitudeVariance, height, xPosition)
                lines.add(newLine)
                lines.poll()
                newLineFeedingPool -= lineWithMarginsWidth
            }
        }
    }

    /**
     * Only makes views visible, never hides them. Every child is cast to IndexPointView, so no
     * other child type may be added.
     */
    private fun checkIndexPointsVisibility() {
        // Check index points visibility during live position updates
        (0 until childCount).map { getChildAt(it) }
                .filter { (it as IndexPointView).indexPoint.start <=
                        seekableRange.bufferStartTime.plus(seekableRange.durationRelativeToBufferStartTimeMs).millis }
                .forEach { it.visible() }
    }

    private fun isPlaying() = playerState == PLAYING

    /**
     * Lines and index views move by the same amount, so they stay aligned; a positive value moves
     * them right.
     */
    internal fun translate(translationX: Float) {
        lines.forEach { it.x += translationX }
        (0 until childCount).forEach { getChildAt(it).x += translationX }
        invalidate()
    }

    private fun translateToEnd() {
        // Puts the second-to-last line under the center.
        translate(if (lines.size > 0) width / 2f - lines.toList()[lines.size - 2].x else 0f)
    }

    private fun translateToBeginning() {
        if (lines.isEmpty()) return
        // Puts the first line, the buffer start, under the center.
        translate((width / 2f) - lines.first().x)
    }

    /**
     * Runs the scroller in pixel space, and a repeating ValueAnimator polls it each frame. Each
     * frame's delta goes through onScrollPlayhead as if it were a drag, so the clamping and
     * listener updates are shared with dragging.
     */
    private fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        var scrolling = false
        if (abs(velocityX) >= minimumFlingVelocity) {
            scrollState = Flinging

            // The seek head's offset from buffer start, in whole seconds, times pps: 90 s with pps
            // 0.5 gives 45.
            val startX: Int = ((seekHead - seekableRange.bufferStartTime.millis) / 1000 * pixelsPerSecond).toInt()
            val maxX: Int = (seekableRange.duration * pixelsPerSecond).toInt()
            // Velocity is negated because a leftward fling (negative velocity) must move forward
            // in time, matching onScroll's sign.
            scroller.fling(startX, 0, -velocityX.toInt(), velocityY.toInt(), 0, maxX, 0, 0)

            var previousFlingX = startX

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.repeatCount = ValueAnimator.INFINITE

            animator.addUpdateListener {
                if (!scroller.isFinished) {
                    scroller.computeScrollOffset()

                    val flingDelta = (scroller.currX - previousFlingX)
                    previousFlingX = scroller.currX

                    if (abs(flingDelta) > 0)
                        onScrollPlayhead(flingDelta.toFloat())
                } else {
                    // cancel ends the animator at once, so its end listener sets Idle before the
                    // next line sets ScrollEnd; swapping the two would leave the view Idle after a
                    // seek.
                    animator.cancel()
                    setScrollStateEnd()
                    val moveDeltaSeconds = ((seekHead - seekStartPosition) / 1000).toInt()
                    // Unlike ACTION_UP, this also clamps below buffer start, where the player gets
                    // absolute position 0.
                    if (seekableRange.positionRelativeToBufferStartTime + moveDeltaSeconds >= seekableRange.durationRelativeToBufferStartTime - bufferEndOffset) {
                        val position = seekableRange.durationRelativeToBufferStartTime - bufferEndOffset
                        onScrollEndListener?.invoke(position, false)
                        updateSeekableRangePosition(position)
                    } else if (seekableRange.positionRelativeToBufferStartTime + moveDeltaSeconds < 0) {
                        onScrollEndListener?.invoke(0, false)
                        updateSeekableRangePosition(0)
                    } else {
                        onScrollEndListener?.invoke(moveDeltaSeconds, true)
                        updateSeekableRangePosition(seekableRange.position + moveDeltaSeconds)
                    }
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    scrollState = Idle
                }
            })
            animator.start()
            scrolling = true
        }

        return scrolling
    }

    /**
     * Converts pixels to ms and moves the seek head. At the end limit it snaps the lines to the
     * end and resets the line pool; at buffer start it snaps them to the beginning. Otherwise it
     * moves the lines opposite to distanceX. It returns false before initialize.
     */
    private fun onScrollPlayhead(distanceX: Float): Boolean {
        if (playingId.isEmpty()) return false
        // With pps 0.5, distanceX 10 px is 20 s, which is 20000 ms.
        val newAssumedSeekHead = seekHead + (distanceInSeconds(distanceX) * 1000).roundToInt()

        seekHead = when {
            distanceX > 0 && newAssumedSeekHead >= seekableRange.bufferStartTime.plus(seekableRange.durationRelativeToBufferStartTimeMs).minusSeconds(bufferEndOffset).millis -> {
                scroller.forceFinished(true)
                translateToEnd()
                // Snapping to the end resets the pool to one line width, so new lines start
                // feeding again from that point.
                newLineFeedingPool = lineWithMarginsWidth.toFloat()
                seekableRange.bufferStartTime.plus(seekableRange.durationRelativeToBufferStartTimeMs).millis - bufferEndOffset * 1000
            }
            distanceX < 0 && newAssumedSeekHead <= seekableRange.bufferStartTime.millis -> {
                scroller.forceFinished(true)
                translateToBeginning()
                seekableRange.bufferStartTime.millis
            }
            else -> {
                translate(-distanceX)
                newAssumedSeekHead
            }
        }
        onScrollUpdateListener?.invoke(seekHead, seekableRange, isLiveChannel)
        invalidate()

        return true
    }

    private fun distanceInSeconds(pixels: Float): Float = pixels / pixelsPerSecond

    /**
     * width and height are read here: before the view is measured, every line gets height 0 and
     * the center is 0.
     */
    fun initialize(seekableRange: SeekableRange, isLiveChannel: Boolean, assetId: String) {
        this.playingId = assetId // assetID or channel Id
        this.lines.clear()
        this.isLiveChannel = isLiveChannel
        this.seekableRange = seekableRange

        // The dimension is pixels per hour: 1800 px gives 0.5 px/s.
        pixelsPerSecond = resources.getDimensionPixelSize(R.dimen.scrub_bar_width_per_hour) / 60f / 60f

        // Buffers shorter than 75% of the width are stretched to span exactly 75%: width 1000 and
        // 600 s at 0.5 px/s gives 300 < 750, so pps becomes 1.25.
        if ((pixelsPerSecond * seekableRange.durationRelativeToBufferStartTime) < (width * 0.75f)) {
            pixelsPerSecond = (width * 0.75f) / seekableRange.durationRelativeToBufferStartTime
        }

        generateLines()

        invalidate()
    }

    private fun generateLines() {
        lines.clear()

        // The center passed in is width/2, which places the current position under the middle of
        // the view.
        lines.addAll(lineGenerator.generateLines(minLineHeight, amplitudeVariance, lineWithMarginsWidth, isLiveChannel, seekableRange, pixelsPerSecond, (width / 2f)))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        if (lines.isEmpty()) return

        // Each line is centered vertically, from middle - height/2 to middle + height/2.
        val middleOfCanvas = height / 2.0
        lines.forEachIndexed { index, line ->
            val startY = middleOfCanvas - (line.height / 2.0)
            val stopY = startY + line.height
            val horizontalPosition: Float = line.x

            // Only the last line is dimmed, and only while it is right of the center.
            if (lines.size - 1 - index == 0 && horizontalPosition > width / 2f) {
                paint.alpha = 30
            } else {
                paint.alpha = 77
            }
            canvas.drawLine(horizontalPosition, startY.toFloat(), horizontalPosition, stopY.toFloat(), paint)
        }
    }

    fun setOnScrollUpdateListener(callback: (Long, SeekableRange, Boolean) -> Unit) {
        onScrollUpdateListener = callback
    }

    fun setOnScrollEndListener(callback: (Int, Boolean) -> Unit) {
        onScrollEndListener = callback
    }

    /**
     * Moves the lines only; seekableRange and the listeners are not touched. A positive number of
     * seconds moves the lines left, forward in time.
     */
    fun skip(seconds: Int) {
        launch {
            val translationX = -seconds * pixelsPerSecond

            if (canNotSkip(translationX)) {
                return@launch
            }

            translate(translationX)
        }
    }

    /**
     * Set new Index points to be drawn
     * @param indexPoints List of [IndexPoint]
     */
    fun setIndexPoints(indexPoints: List<IndexPoint>) {
        // The list is stored even when generateIndexPointViews returns early.
        if (indexPoints != this.indexPoints) {
            this.indexPoints = indexPoints
            generateIndexPointViews()
        }
    }

    /**
     * Example: center 500 with the first line at 480 refuses translationX 30, since 510 would pass
     * the center.
     */
    internal fun canNotSkip(translationX: Float): Boolean = lines.isEmpty() || lines.first().x + translationX > width / 2f || lines.last().x + lineWithMarginsWidth + translationX < width / 2f

    private fun generateIndexPointViews() {
        // Skipped while the user scrolls, so child views are not replaced under a running gesture.
        if (lines.isEmpty() || scrollState !is Idle) return

        removeAllViews()

        // Half of the 20 dp view, so x + viewOffset is its center.
        val viewOffset = Math.round(10 * density) // Offset to align image to the appropriate index point

        indexPoints.forEach { ip ->
            val v = IndexPointView(context, ip)
            val date: AbstractInstant = DateTime(ip.start)

            if (ip.isMusic) {
                v.setImageResource(R.drawable.player_ic_index_music_clickable)
            } else {
                v.setImageResource(R.drawable.player_ic_index_clickable)
            }

            if (ip.isClickable()) {
                v.setOnClickListener {
                    if (scrollState != Idle) return@setOnClickListener
                    val clickedView = it as IndexPointView

                    // Live: seconds from buffer start; otherwise the point's raw start value.
                    val position: Long = if (isLiveChannel) {
                        (clickedView.indexPoint.start - seekableRange.bufferStartTime.millis) / 1000
                    } else {
                        clickedView.indexPoint.start
                    }

                    val indexX: Float = (clickedView.x + viewOffset)
                    seekHead = clickedView.indexPoint.start
                    // Animates the point to the center, then reports it as an absolute target
                    // (false).
                    animateTranslation(width / 2f - indexX) {
                        setScrollStateEnd()
                        onScrollEndListener?.invoke(position.toInt(), false)
                        // Moves the stored position by the gap between the target and the current
                        // relative position, keeping both on the same base.
                        updateSeekableRangePosition(seekableRange.position + (position.toInt() - seekableRange.positionRelativeToBufferStartTime))
                    }
                }
            }

            v.scaleType = ImageView.ScaleType.CENTER
            val seekTo: Long = if (isLiveChannel) {
                (ip.start - seekableRange.bufferStartTime.millis) / 1000 - 50
            } else {
                ip.start
            }
            val leftOffset: Float = if (isLiveChannel) {
                (width / 2f - ((seekableRange.positionRelativeToBufferStartTime - seekTo) * pixelsPerSecond)) // relativ position in progressbar
            } else {
                (width / 2f - seekableRange.position * pixelsPerSecond + ip.start * pixelsPerSecond) // relativ position in progressbar
            }
            v.x = if (isLiveChannel) leftOffset else leftOffset - viewOffset // Align view center to index point, by subtracing half image width
            // Center the index point view vertically
            v.y = (height / 2f) - ((density * 20) / 2f)

            // Live points outside the buffer start to end window start hidden; on-demand points
            // are all shown.
            val visibility = if (isLiveChannel) when {
                date.isAfter(DateTime(seekableRange.endMs)) -> INVISIBLE
                date.isBefore(seekableRange.bufferStartTime) -> INVISIBLE
                else -> VISIBLE
            } else VISIBLE

            v.visibility = visibility

            addView(v, (density * 20).roundToInt(), (density * 20).roundToInt())
        }
    }

    /**
     * Applies per-frame increments (current - previous) so that translate's additive shifts sum to
     * exactly translationX. Holding Scrolling for the 200 ms blocks touches and position updates
     * until the end sets Idle and runs onEnd.
     */
    private fun animateTranslation(translationX: Float, onEnd: () -> (Unit) = {}) {
        scrollState = Scrolling
        scrollAnimator = ValueAnimator.ofFloat(0f, translationX)
        var previous = 0f
        scrollAnimator?.addUpdateListener { animation ->
            val current = animation.animatedValue as Float
            translate(current - previous)
            previous = current
        }
        scrollAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scrollState = Idle
                onEnd()
            }
        })
        scrollAnimator?.duration = 200
        scrollAnimator?.start()
    }

    /**
     * Returns the view to the uninitialised state, so scrolling is off and isInitialised is false
     * until initialize runs again.
     */
    fun reset() {
        seekableRange = SeekableRange.ZERO
        newLineFeedingPool = lineWithMarginsWidth.toFloat()
        indexPoints = listOf()
        lines.clear()
        indexPoints = emptyList()
        scrollState = Idle
        removeAllViews()
        playingId = ""
    }

    sealed class ScrollState {
        object Idle : ScrollState()
        object Scrolling : ScrollState()
        object Flinging : ScrollState()
        object ScrollEnd : ScrollState()
    }

    /**
     * Returns a copy, so callers cannot change the live queue through it.
     */
    internal fun getLines(): List<LineGenerator.ScrubLine> {
        return lines.toList()
    }

    companion object {
        /**
         * Both values are in dp and are scaled by density where used.
         */
        const val DEFAULT_LINE_WIDTH = 2F
        const val HORIZONTAL_LINE_MARGINS = 4f
    }
}

private inline fun Long.toHMS(): String {
    // Joda formats the ms in the default time zone.
    return DateTime(this).toString("HH:mm:ss")
}

/**
 * Returns true for every point, so each IndexPointView gets a click listener.
 */
internal inline fun IndexPoint.isClickable(): Boolean {
    return true
}
