/*
 * Draws a download control whose icon is a Lottie animation chosen from the current download
 * state. DownloadButton wraps DownloadIcon in a clickable icon button and gives it a
 * state-specific accessibility description. DownloadIcon loads three compositions. Each time the
 * state changes, a LaunchedEffect picks one of them and snaps or animates a shared animatable,
 * using the previously seen state to decide whether the completion animation plays. While a
 * download runs, a second animation driven by the real progress value is drawn on top of the main
 * icon.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.download.model.DownloadState
import timber.log.Timber

@Composable
fun DownloadButton(
    uiState: DownloadActionUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    color: Color = DRTheme.colors.icon.primary,
    pressedColor: Color = DRTheme.colors.icon.pressed.primary,
) {
    // The description is resolved here, outside the semantics block, and then attached to the
    // button's own node.
    val description = uiState.contentDescription.asText()
    val component = modifier.semantics {
        contentDescription = description
    }
    DRIconButton(
        onClick = onClick,
        modifier = component,
    ) {
        DownloadIcon(
            uiState = uiState,
            size = size,
            color = color,
            pressedColor = pressedColor
        )
    }
}

@Composable
fun DownloadIcon(
    uiState: DownloadActionUiState,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    color: Color = DRTheme.colors.icon.primary,
    pressedColor: Color = DRTheme.colors.icon.pressed.primary,
) {

    val animations: IntArray = remember {
        intArrayOf(
            R.raw.download_01,
            R.raw.download_02,
            R.raw.download_03
        )
    }
    val downloadState = uiState.downloadState
    // The array is not read in order: index 0 is the download animation, index 2 the remove
    // animation and index 1 the progress overlay.
    val downloadComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(animations[0]))
    val removeComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(animations[2]))
    val progressComposition = rememberLottieComposition(LottieCompositionSpec.RawRes(animations[1]))

    // This is null until the first effect run, which lets the code tell a first display from a
    // real state transition.
    var lastDownloadState by remember { mutableStateOf<DownloadState?>(null) }
    val animatable = rememberLottieAnimatable()
    // The effect restarts whenever downloadState changes, which cancels any running animate call,
    // including the endless loop.
    LaunchedEffect(downloadState) {
        // Queued and Downloading share the download composition with Idle, and await suspends
        // until the chosen composition has loaded.
        val targetComposition = when (downloadState) {
            DownloadState.Idle,
            DownloadState.Queued,
            is DownloadState.Downloading -> downloadComposition

            DownloadState.Completed -> removeComposition
        }.await()

        // The previous value is captured before it is overwritten, so the checks below compare
        // against the old state.
        val prev = lastDownloadState
        lastDownloadState = downloadState
        Timber.d("DownloadIcon: downloadState=$downloadState, lastDownloadState=$prev current progress: ${animatable.progress}")
        if (downloadState == DownloadState.Completed) {
            // when downloading is complete:
            // - previous state was not idle, play the animation
            // - no previous state or previous state is idle, skip animation
            if (prev == null || prev is DownloadState.Idle) {
                // For example, an item that is already downloaded when first shown has prev null,
                // so the icon jumps straight to its final frame.
                animatable.snapTo(targetComposition, progress = 1f)
            } else {
                animatable.animate(
                    composition = targetComposition,
                    iterations = 1,
                )
            }
        } else if (downloadState == DownloadState.Idle) {
            // Idle always rests on the first frame of the download animation.
            animatable.snapTo(targetComposition, progress = 0f)
        } else if (downloadState.isDownloading) {
            // Starting from the current progress keeps the loop from jumping back to frame zero
            // when the effect restarts mid-download.
            val initProgress = animatable.progress
            // infinite loop
            animatable.animate(
                composition = targetComposition,
                iterations = LottieConstants.IterateForever,
                initialProgress = initProgress,
            )
        }
    }


    // Completed is tinted with pressedColor, and every other state uses the normal color.
    val lottieColor = when (downloadState) {
        DownloadState.Idle,
        DownloadState.Queued,
        is DownloadState.Downloading -> color

        DownloadState.Completed -> pressedColor
    }

    val dynamicProperties =
        rememberLottieDynamicProperties(
            rememberLottieColorFilterProperty(color = lottieColor)
        )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Progress is read inside a lambda, so frames advanced by the animatable are picked up
        // when drawing.
        LottieAnimation(
            composition = animatable.composition,
            progress = { animatable.progress },
            modifier = Modifier.size(size),
            dynamicProperties = dynamicProperties,
        )
        // render the progress circle only when downloading
        if (downloadState is DownloadState.Downloading) {
            // This is remembered inside the conditional, so it only exists while a download is in
            // progress.
            val progressDynamicProperties =
                rememberLottieDynamicProperties(
                    rememberLottieColorFilterProperty(color = pressedColor)
                )
            // downloadState.progress is used directly as the overlay's 0 to 1 animation progress,
            // so a value of 0.5 shows the halfway frame.
            LottieAnimation(
                composition = progressComposition.value,
                progress = { downloadState.progress },
                modifier = Modifier.size(size),
                dynamicProperties = progressDynamicProperties,
            )
        }
    }
}
