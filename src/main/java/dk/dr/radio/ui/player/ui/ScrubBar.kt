/*
 * Draws a horizontally scrolling scrub bar for audio playback. It is a row of thin bars of random
 * height, each covering a fixed span of milliseconds, scrolled beneath a fixed centre marker. The
 * item list is built from the stream window size, and effects then keep the scroll position
 * following playback. While the user drags, the first visible item and its pixel offset are turned
 * back into a position and live time for onScroll. For channel streams, items are appended as the
 * live window moves forward. Separate effects mark items as buffered or as holding an index point
 * by copying the shared items list.
 */
package dk.dr.radio.ui.player.ui

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.ChannelIndexPointModel
import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.ui.player.model.ScrubBarItem
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.random.Random

@SuppressLint("ClickableViewAccessibility")
@Composable
fun ScrubBar(
  streamInfo: StreamWindowExtra,
  indexPoints: List<IndexPointModel>,
  onScroll: (isDragging: Boolean, positionMillis: Long, liveTime: Instant?) -> Unit,
  modifier: Modifier = Modifier,
  state: LazyListState = rememberLazyListState()
) {
  val density = LocalDensity.current
  BoxWithConstraints(
    modifier = modifier,
    contentAlignment = Alignment.Center,
  ) {
    val windowSize = streamInfo.windowSize.toMillis()

    // Total width of the bar: extra = max * 1.25 + max * (0.00000015f * windowSize),
    // where 1.25f is the base width and 0.00000015f adds width per millisecond of windowSize
    val extra = remember(windowSize) {
      // Keyed only on windowSize, so a later change of maxWidth keeps the old total. For example,
      // maxWidth 400dp and windowSize 5,000,000 ms give 400 × 1.25 + 400 × 0.75 = 800dp.
      maxWidth * (1.25f) + maxWidth * (0.00000015f * windowSize)
    }

    val width = dimensionResource(R.dimen.scrubbar_unit_width)

    // With the 800dp total and an 8dp unit width, this gives 100 items.
    val numItems = (extra / width).roundToInt()

    // Milliseconds per pixel
    val startMillis = windowSize / (with(density) { width.toPx() } * numItems).toFloat()

    // Milliseconds covered by one item. At density 2 an 8dp unit is 16px, so 100 items span
    // 1600px. That gives 5,000,000 / 1600 = 3125 ms per pixel and 3125 × 16 = 50,000 ms per item.
    val windowSizeMillisPerSpaceUnit = (startMillis * with(density) { width.toPx() }).roundToLong()

    val windowStartTime = streamInfo.windowStartTime
    // Only channel media ids with a known window start get a wall-clock origin, converted to
    // Copenhagen time. For anything else this is null, so items carry no live time and the
    // on-demand paths are used.
    val startTime = remember(windowStartTime) {
      val mediaId = streamInfo.mediaId
      if (mediaId == null || !mediaId.startsWith("urn:dr:radio:channel") || windowStartTime == null) {
        null
      } else {
        OffsetDateTime.ofInstant(windowStartTime, ZoneId.of("Europe/Copenhagen"))
      }
    }

    var items by remember { mutableStateOf(emptyList<ScrubBarItem>()) }
    // Remembers which media the current items were built for, so a window-size change on the same
    // media does not rebuild them.
    var lastMediaId by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(streamInfo.mediaId, windowSize) {
      // Rebuilds only for new media or an empty list, which keeps the random bar heights stable.
      // Channel streams get one extra item past the window end. Item i starts at i × the unit
      // span, both as an on-demand offset and from startTime. A windowSize of zero or less yields
      // no items, and every later effect returns early on an empty list.
      if (lastMediaId != streamInfo.mediaId || items.isEmpty()) {
        lastMediaId = streamInfo.mediaId
        val isLiveStream = streamInfo.mediaId?.startsWith("urn:dr:radio:channel") == true
        val offset = if (isLiveStream) 1 else 0
        items = if (windowSize <= 0) emptyList()
        else (0 until numItems + offset).map {
          ScrubBarItem(
            offsetOnDemandMillis = it * windowSizeMillisPerSpaceUnit,
            offsetLiveTime = startTime?.plus(it * windowSizeMillisPerSpaceUnit, ChronoUnit.MILLIS),
            heightFraction = getScrubBarItemHeightFraction()
          )
        }
      }
    }

    val isDragging by remember {
      derivedStateOf { state.isScrollInProgress && items.isNotEmpty() }
    }

    val scrubBarMaxHeight = dimensionResource(R.dimen.scrubbar_max_height)
    // Springs from the dimension height to the full box height while dragging, with a low damping
    // ratio so it overshoots.
    val height by animateDpAsState(
      targetValue = if (!isDragging) scrubBarMaxHeight else maxHeight,
      animationSpec = spring(dampingRatio = 0.45f, stiffness = 400f, visibilityThreshold = Dp.VisibilityThreshold),
      label = "Animated scrub bar height"
    )

    LaunchedEffect(streamInfo.currentTime, streamInfo.windowPosition) {
      // Skipped while dragging so programmatic scrolling does not fight the user's finger.
      if (isDragging) return@LaunchedEffect
      if (startMillis <= 0 || items.isEmpty()) return@LaunchedEffect

      val currentTime = streamInfo.currentTime
      if (currentTime != null) {
        // Live case: takes the last item that started before the current time and scrolls into it
        // by the elapsed time in pixels. For example, 20,000 ms past the item start / 3125 ms per
        // px gives 6.4, which rounds to 6px.
        val index = items.indexOfLast {
          it.offsetLiveTime != null && it.offsetLiveTime.toInstant().isBefore(currentTime)
        }
        if (index >= 0) {
          val startOffset = items[index].offsetLiveTime!!.toInstant().toEpochMilli()
          val currentOffset = currentTime.toEpochMilli() - startOffset
          val pixelOffset = currentOffset / startMillis
          state.scrollToItem(index = index, scrollOffset = pixelOffset.roundToInt())
        }
      } else {
        // On-demand case: a position of 120,000 ms with 50,000 ms items picks index 2 (starting at
        // 100,000). The remaining 20,000 ms becomes 6px.
        val currentOffset = streamInfo.windowPosition.toMillis().coerceAtLeast(0)
        val index = items.indexOfLast { it.offsetOnDemandMillis <= currentOffset }
        if (index >= 0) {
          val pixelOffset = (currentOffset - items[index].offsetOnDemandMillis) / startMillis
          state.scrollToItem(index = index, scrollOffset = pixelOffset.roundToInt())
        }
      }
    }

    val currentItemIndex by remember { derivedStateOf { state.firstVisibleItemIndex } }
    val currentItemOffset by remember { derivedStateOf { state.firstVisibleItemScrollOffset } }

    // Lets one final onScroll call go out with isDragging false once the drag ends, after which
    // updates stop reaching onScroll.
    var wasDragging by remember { mutableStateOf(false) }

    LaunchedEffect(currentItemIndex, currentItemOffset, isDragging) {
      if (!isDragging && !wasDragging) return@LaunchedEffect
      if (isDragging) wasDragging = true

      val item = items.getOrNull(currentItemIndex) ?: return@LaunchedEffect
      // Because of the half-width content padding, the first visible item's start plus its scroll
      // offset is what sits under the centre marker. Index 2 at offset 6px gives 100,000 + 6 ×
      // 3125 = 118,750 ms.
      val positionMillis = item.offsetOnDemandMillis + (currentItemOffset * startMillis).roundToLong()
      val liveTime = item.offsetLiveTime?.plus((currentItemOffset * startMillis).toLong(), ChronoUnit.MILLIS)
      onScroll(
        isDragging,
        positionMillis,
        liveTime?.toInstant()
      )
      wasDragging = isDragging
    }

    // Grows a live window. When the window end passes the last item's live time, new items are
    // appended and the same number are dropped from the front, so the item count stays constant.
    LaunchedEffect(streamInfo.mediaId, streamInfo.windowStartTime, windowSize) {
      val isLiveStream = streamInfo.mediaId?.startsWith("urn:dr:radio:channel") == true
      if (!isLiveStream) return@LaunchedEffect

      val lastItem = items.lastOrNull() ?: return@LaunchedEffect
      val windowStartTime = streamInfo.windowStartTime ?: return@LaunchedEffect
      val endTime = Instant.ofEpochMilli(windowStartTime.toEpochMilli() + windowSize)
      val lastItemTime = lastItem.offsetLiveTime?.toInstant() ?: return@LaunchedEffect

      val durationDiff = Duration.between(endTime, lastItemTime)
      if (!durationDiff.isNegative) return@LaunchedEffect
      // For example, an end 120,000 ms past the last item gives 2 whole units. Three items are
      // added, one more than diffNum, and three are removed from the front.
      val diffNum = durationDiff.abs().toMillis() / windowSizeMillisPerSpaceUnit

      var itemToAdd = lastItem
      // Seeded with lastItem so each new item steps one unit from the previous one; drop(1) then
      // removes that seed.
      val newItems = mutableListOf(lastItem).apply {
        repeat(diffNum.toInt() + 1) {
          itemToAdd = ScrubBarItem(
            offsetOnDemandMillis = itemToAdd.offsetOnDemandMillis + windowSizeMillisPerSpaceUnit,
            offsetLiveTime = itemToAdd.offsetLiveTime?.plus(windowSizeMillisPerSpaceUnit, ChronoUnit.MILLIS),
            heightFraction = getScrubBarItemHeightFraction()
          )
          add(itemToAdd)
        }
      }.drop(1)

      items = items.drop(diffNum.toInt() + 1) + newItems
    }

    // An item counts as buffered when its midpoint lies ahead of the playback point and within
    // bufferSize. With 50,000 ms items, a position of 100,000 and a 60,000 ms buffer, the item at
    // 100,000 (midpoint 125,000) is buffered. The item at 150,000 (midpoint 175,000) is not.
    LaunchedEffect(streamInfo.currentTime, streamInfo.windowPosition, streamInfo.bufferSize) {
      if (items.isEmpty()) return@LaunchedEffect

      val bufferSize = streamInfo.bufferSize.toMillis()
      val currentTime = streamInfo.currentTime
      if (currentTime == null) {
        val windowPositionMillis = streamInfo.windowPosition.toMillis()
        items = items.map {
          val middleOffset = it.offsetOnDemandMillis + (windowSizeMillisPerSpaceUnit / 2)
          it.copy(
            isBuffered = middleOffset >= windowPositionMillis &&
                middleOffset - windowPositionMillis < bufferSize
          )
        }
      } else {
        items = items.map {
          // Items without a live time fall back to the epoch, which is never after the current
          // time, so they are never marked buffered.
          val middleOffset = it.offsetLiveTime?.toInstant()?.plusMillis(windowSizeMillisPerSpaceUnit / 2)
            ?: Instant.EPOCH
          it.copy(
            isBuffered = middleOffset.isAfter(currentTime) &&
                middleOffset.toEpochMilli() - currentTime.toEpochMilli() < bufferSize
          )
        }
      }
    }

    // Keyed on emptiness and the media id so it reruns once items first appear or are rebuilt.
    LaunchedEffect(indexPoints, items.isEmpty(), lastMediaId) {
      if (items.isEmpty()) return@LaunchedEffect

      // Each item takes the type of the first index point inside its span; items with no match are
      // reset to null. Channel points must fall strictly between the item's live start and its
      // start plus one unit. Episode offsets use the half-open range from the item's start up to
      // one unit later.
      items = items.map { item ->
        val indexPoint = indexPoints.firstOrNull {
          when (it) {
            is ChannelIndexPointModel -> {
              if (item.offsetLiveTime == null) false
              else it.playedTime.isAfter(item.offsetLiveTime) &&
                  it.playedTime.isBefore(item.offsetLiveTime.plus(windowSizeMillisPerSpaceUnit, ChronoUnit.MILLIS))
            }
            is EpisodeIndexPointModel -> {
              it.offset.toMillis() >= item.offsetOnDemandMillis &&
                  it.offset.toMillis() < item.offsetOnDemandMillis + windowSizeMillisPerSpaceUnit
            }
          }
        }
        item.copy(indexPoint = indexPoint?.type)
      }
    }

    val view = LocalView.current
    // The row is 70% of the animated height. While items exist it is excluded from system gestures
    // so edge swipes scroll the bar instead.
    LazyRow(
      modifier = Modifier
        .fillMaxWidth()
        .height(height * 0.7f)
        .then(
          if (items.isNotEmpty()) Modifier.systemGestureExclusion() else Modifier
        )
        .pointerInput(Unit) {
          detectTapGestures(onPress = {
            // Keep the parent from intercepting the touch
            view.parent.requestDisallowInterceptTouchEvent(true)
          })
        },
      state = state,
      contentPadding = PaddingValues(horizontal = maxWidth / 2),
      verticalAlignment = Alignment.CenterVertically,
      overscrollEffect = null,
    ) {
      items(items = items, key = { it.id }) { item ->
        ScrubBarItem(
          item = item,
          modifier = Modifier.width(width)
        )
      }
    }
    // Centre marker drawn over the row in the same animated height, marking the current position.
    Box(
      Modifier
        .background(DRTheme.colors.soundBar.primary)
        .height(height)
        .width(4.dp)
    )
  }
}

/**
 * One bar per item, in the primary colour when buffered and the secondary colour otherwise. A
 * track or chapter icon is drawn over it when the item holds an index point.
 */
@Composable
private fun ScrubBarItem(
  item: ScrubBarItem,
  modifier: Modifier = Modifier
) {
  BoxWithConstraints(
    modifier = modifier,
    contentAlignment = Alignment.Center,
  ) {
    Box(
      modifier = Modifier
        .height(maxHeight * item.heightFraction)
        .width(1.dp)
        .background(if (item.isBuffered) DRTheme.colors.soundBar.primary else DRTheme.colors.soundBar.secondary)
    )
    @DrawableRes val icon = when (item.indexPoint) {
      IndexPointModel.TypeModel.TRACK -> R.drawable.ic_music
      IndexPointModel.TypeModel.CHAPTER -> R.drawable.ic_indexpoint_chapter
      else -> null
    }
    icon?.let {
      Icon(
        painter = painterResource(id = it),
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = DRTheme.colors.icon.sheet.primary
      )
    }
  }
}

/**
 * Called once per item when it is created. copy() keeps the value, so a bar's height only changes
 * when its item is rebuilt.
 */
private fun getScrubBarItemHeightFraction(): Float {
  return (Random.nextFloat() * 0.75f) + 0.25f // 0.25 min & 1.0 max
}
