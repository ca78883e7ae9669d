/*
 * Moves a Lottie animation from a raw resource toward its end or its start, depending on a boolean
 * flag. The animatable keeps the progress across recompositions. An effect keyed on the flag
 * drives it, and LottieAnimation only reads the animatable's composition and progress.
 */
package dk.dr.radio.ui.component.compose

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun ToggleableLottieAnimation(
    @RawRes rawRes: Int,
    playForward: Boolean,
    modifier: Modifier = Modifier,
    properties: LottieDynamicProperties? = null,

) {

    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))

    val progress = rememberLottieAnimatable()
    // Marks the first effect run, so the starting state appears without playing the animation.
    var isFirst by remember { mutableStateOf(true) }

    // Restarts on each change of playForward and cancels any animation still running for the
    // previous value.
    LaunchedEffect(playForward) {
        if (!isFirst) {
            progress.animate(
                composition = composition.await(),
                speed = if (playForward) 1f else -1f,
                initialProgress = progress.progress,
            )
        } else {
            // First run jumps straight to the end state without animating
            isFirst = false
            progress.snapTo(
                composition = composition.await(),
                progress = if (playForward)  1f else 0f,
            )
        }
    }

    LottieAnimation(
        composition = progress.composition,
        progress = { progress.progress },
        modifier = modifier,
        dynamicProperties = properties,
    )

}
