package dk.dr.radio.ui.component.compose.utils

import android.graphics.ColorFilter
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieDynamicProperty
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

/**
 * Returns a [LottieDynamicProperty] that override the color of the target [Color].
 *
 * @param color value that will be use as replacement.
 * @param [key] The key path of the layers to override. Defaults to all layers ("**").
 *
 * See the reference at [LottieDynamicProperties]
 */
@Composable
fun rememberLottieColorFilterProperty(color: Color, vararg key: String = arrayOf("**")): LottieDynamicProperty<ColorFilter> {
    // The spread passes each key as its own key path segment. The default "**" matches every
    // layer. The color is packed into an ARGB int for the filter.
    return rememberLottieDynamicProperty(
        LottieProperty.COLOR_FILTER,
        SimpleColorFilter(color.toArgb()),
        keyPath = *key,
    )
}
