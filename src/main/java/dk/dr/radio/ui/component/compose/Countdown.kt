/*
 * Renders a countdown badge that updates once a second until a target epoch-millisecond time. The
 * public Countdown picks a background from the slug's channel color, falling back to the theme
 * badge color, and picks a text color. It then hands off to the private overload only when an end
 * time exists. The private overload keeps the remaining milliseconds in produced state and splits
 * them into day, hour, minute and second fields. It shows either a days-hours-minutes layout or an
 * hours-minutes-seconds layout, sliding between them, with each field built from CountdownColumn
 * and separated by CountdownDivider colons.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.ui.component.compose.utils.asColor
import kotlinx.coroutines.delay
import java.time.Instant
import kotlin.time.Duration.Companion.milliseconds

/**
 * Displays a component counting down towards a target [endTimeEpoch]
 *
 * @param endTimeEpoch The time for when the countdown ends
 * @param slug The program/channel slug to appropriately theme
 * @param modifier Modifier for the composable
 */
@Composable
fun Countdown(endTimeEpoch: Long?, slug: String?, modifier: Modifier = Modifier) {

    // A null slug, or a lookup whose color result is null, falls back to the theme's badge surface
    // color.
    val primaryColor =
        slug?.let { ChannelUtils.getPrimaryColorFromSlug(it) }?.asColor()
            ?: DRTheme.colors.surface.badge.primary

    // With a null end time nothing is composed, not even an empty box.
    if (endTimeEpoch != null) {
        // Only the slug "p3" gets the secondary badge text color; every other slug, including
        // null, gets the primary one.
        val textColor =
            if (slug == "p3") DRTheme.colors.text.badge.secondary
            else DRTheme.colors.text.badge.primary

        Countdown(
            endTimeEpoch = endTimeEpoch,
            background = primaryColor,
            textColor = textColor,
            modifier = modifier
        )
    }
}

@Composable
private fun Countdown(
    endTimeEpoch: Long,
    background: Color,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    // This is recomputed on each recomposition, but produceState keys only on endTimeEpoch, so it
    // seeds the state only when the producer (re)starts.
    val initialTimeLeft = endTimeEpoch - Instant.now().toEpochMilli()

    // Updates the remaining time every second until the end time has passed
    val countdownEndTime by produceState(initialTimeLeft, endTimeEpoch) {
        // The value is set to the time left at launch, so the first check waits a full second.
        // The loop stops after the first negative value and restarts only when the end time changes.
        value = initialTimeLeft
        delay(1000)
        while (true) {
            val timeLeft = endTimeEpoch - Instant.now().toEpochMilli()
            value = timeLeft
            // The stored negative value is kept after returning, which is what makes the
            // AnimatedVisibility below fade the badge out.
            if (timeLeft < 0) return@produceState
            delay(1000)
        }
    }

    // Example: 90,061,000 ms gives 1 whole day, 25 whole hours mod 24 = 1, 1,501 minutes mod 60 =
    // 1 and 90,061 seconds mod 60 = 1, shown as 01 days 01:01.
    val duration = countdownEndTime.milliseconds
    val days = duration.inWholeDays
    val hours = duration.inWholeHours % 24
    val minutes = duration.inWholeMinutes % 60
    val seconds = duration.inWholeSeconds % 60

    // IntrinsicSize.Min bounds the box to its content's intrinsic height (at least 60 dp), so the
    // fillMaxHeight row and dividers fill that height instead of all available space.
    Box(
        modifier = modifier
            .heightIn(min = 60.dp)
            .height(IntrinsicSize.Min)
    ) {
        // Visibility is tied to the remaining time, so a time already past at launch, or the
        // producer's final negative value, hides the badge.
        AnimatedVisibility(
            visible = duration.inWholeMilliseconds >= 0,
            modifier = Modifier,
            enter = fadeIn(),
            exit = fadeOut(),
            label = "CountdownExitAnimation"
        ) {
            // Show animation based on if day is present
            AnimatedContent(
                targetState = days > 0,
                label = "CountdownSlideAnimation",
                transitionSpec = {
                    (slideInHorizontally(
                        initialOffsetX = { it / 3 },
                    ) + fadeIn())
                        .togetherWith(
                            slideOutHorizontally(
                                targetOffsetX = { -it / 3 },
                            )
                        )
                }
            ) { animateDayVariant ->
                Row(
                    modifier = Modifier
                        .background(background)
                        .fillMaxHeight()
                        .padding(
                            vertical = dimensionResource(R.dimen.keyline_8),
                            horizontal = dimensionResource(R.dimen.keyline_16)
                        ),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.keyline_8)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A remaining time of 86,400,000 ms or more selects the day layout, which
                    // shows days, hours and minutes but drops seconds.
                    if (animateDayVariant) {
                        // The outgoing day layout can still be composed during the slide after
                        // days reaches 0, so the plural quantity is held at a minimum of 1.
                        CountdownColumn(
                            days.toString().padStart(2, '0'),
                            pluralStringResource(
                                R.plurals.countdown_days,
                                maxOf(days.toInt(), 1)
                            ),
                            textColor
                        )
                        CountdownDivider(textColor, modifier = Modifier.fillMaxHeight())
                    }
                    // padStart turns 5 into "05"; values of two or more digits are left unchanged.
                    // The plural quantity is the raw hour count and can be 0.
                    CountdownColumn(
                        hours.toString().padStart(2, '0'),
                        pluralStringResource(R.plurals.countdown_hours, hours.toInt()),
                        textColor
                    )
                    CountdownDivider(textColor, modifier = Modifier.fillMaxHeight())
                    CountdownColumn(
                        minutes.toString().padStart(2, '0'),
                        stringResource(R.string.countdown_minutes),
                        textColor
                    )
                    // Seconds appear only in the layout without days, which keeps the row at three
                    // or four fields.
                    if (!animateDayVariant) {
                        CountdownDivider(textColor, modifier = Modifier.fillMaxHeight())
                        CountdownColumn(
                            seconds.toString().padStart(2, '0'),
                            stringResource(R.string.countdown_seconds),
                            textColor
                        )
                    }
                }
            }
        }
    }

}

/**
 * Width IntrinsicSize.Max makes the column as wide as its widest child, so the fillMaxWidth label
 * centers under the digits without widening the column.
 */
@Composable
private fun CountdownColumn(
    value: String,
    label: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each character goes to AnimatedCounter as its own string and is rendered by the
            // supplied Text lambda.
            value.forEachIndexed { _, char ->
                AnimatedCounter(char.toString()) { digit ->
                    Text(
                        text = digit,
                        color = color,
                        style = DRTheme.typography.header.S.semiBold
                    )
                }
            }
        }
        // The label is capped at one line and centered across the column width set by the digits
        // or label.
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = DRTheme.typography.metadata,
        )
    }
}

/**
 * The colon uses the same header style as the digits, so it matches their size in the row.
 */
@Composable
private fun CountdownDivider(color: Color, modifier: Modifier = Modifier) {
    Text(
        text = ":",
        modifier = modifier,
        color = color,
        style = DRTheme.typography.header.S.semiBold
    )
}
