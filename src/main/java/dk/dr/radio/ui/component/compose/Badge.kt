/*
 * Renders a badge row holding a text label, optionally followed by a looping Lottie animation
 * tinted in a given colour. The model overload turns a BadgeItemViewModel into text and colours
 * and forwards them to the value overload, or draws an empty spacer when the model is null. The
 * value overload picks filled or outlined styling from BadgeType and takes its sizes and text
 * style from BadgeSize.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties

import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.ui.component.compose.utils.asColor
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.rememberLottieColorFilterProperty

/**
 * A badge with textual content.
 *
 * @see BadgeItemViewModel
 */
@Composable
fun Badge(
    model: BadgeItemViewModel?,
    size: BadgeSize,
    modifier: Modifier = Modifier,
    type: BadgeType = BadgeType.Filled,
) {
    // With no model, a square spacer of minHeight on each side keeps the slot's footprint instead
    // of collapsing it.
    if (model == null) {
        Spacer(modifier.size(size.minHeight))
        return
    }
    // The model's iconColor becomes the animation tint, and lottieAnimationResource passes through
    // unchanged.
    Badge(
        text = model.text.asText(),
        background = model.background.asColor(),
        textColor = model.textColor.asColor(),
        size = size,
        type = type,
        modifier = modifier,
        color = model.iconColor.asColor(),
        lottieAnimationResource = model.lottieAnimationResource
    )
}

@Composable
fun Badge(
    text: String,
    background: Color,
    textColor: Color,
    size: BadgeSize,
    type: BadgeType,
    modifier: Modifier = Modifier,
    color: Color? = null,
    lottieAnimationResource: Int? = null,
) {
    val minHeight = size.minHeight
    val horizontalPadding = size.horizontalPadding
    // Filled paints the background colour as the fill, while Outlined uses it only for a 1dp
    // border over a transparent fill. Both enforce minHeight as the row's minimum height.
    val backGroundModifier = when (type) {
        BadgeType.Filled -> Modifier.background(background)
        BadgeType.Outlined -> Modifier.border(1.dp, background)
    }.background(if (type == BadgeType.Filled) background else Color.Transparent)
        .heightIn(min = minHeight)
    Row(
        modifier = modifier
            .then(backGroundModifier)
            .clearAndSetSemantics {
                // Replacing the children's semantics makes accessibility announce only the text,
                // so the animation adds nothing spoken.
                contentDescription = text
            }
            .padding(
                start = horizontalPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, color = textColor, style = size.textStyle())
        if (lottieAnimationResource != null) {
            // The gap between text and animation is 2dp for Small and 8dp for every other size.
            Spacer(modifier = Modifier.size(if (size == BadgeSize.Small) 2.dp else 8.dp))
            // The delegated composition stays null until the raw resource has loaded.
            val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieAnimationResource))
            // Without an explicit colour, the animation takes the surrounding content colour.
            val contentColor = color ?: LocalContentColor.current
            // The animation is a minHeight square that loops Int.MAX_VALUE times, and a colour
            // filter tints it.
            LottieAnimation(
                composition = lottieComposition,
                modifier = Modifier.size(minHeight),
                iterations = Int.MAX_VALUE,
                dynamicProperties = rememberLottieDynamicProperties(
                    rememberLottieColorFilterProperty(contentColor)
                ),
            )
        } else {
            // Matching the start padding here gives plain-text badges equal space on both sides.
            Spacer(Modifier.size(horizontalPadding))
        }
    }
}
