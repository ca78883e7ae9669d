/*
 * Compose text helpers. One builds a Text whose optional icons are inline placeholders, so the
 * icons wrap with the words. Others style or turn into links the first match of a substring in a
 * plain string. A last helper gives a drawable painter only in previews.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * These ids tie each placeholder in the annotated string to its entry in the inlineContent map, so
 * both sides must use the same constant.
 */
private const val LEADING_IMAGE = "leadingImage"
private const val TRAILING_IMAGE = "trailingImage"

/**
 * Text with an optional icon before and after it, laid out inline so the icons wrap with the text.
 * Icons are tinted with [iconColor].
 */
@Composable
fun TextWithImage(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    leadingImage: Painter? = null,
    trailingImage: Painter? = null,
    imageSize: Dp = 16.dp,
    color: Color = Color.Unspecified,
    iconColor: Color = color,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // Placeholder sizes are given in sp, so the dp size is converted with the current density.
    // Example: 16.dp at font scale 1.5 becomes about 10.67.sp, which still draws 16dp wide.
    val size = with(LocalDensity.current) { imageSize.toSp() }
    // Only non-null painters get a map entry, matching the placeholders appended below.
    val images = listOfNotNull(leadingImage?.let { LEADING_IMAGE to it }, trailingImage?.let { TRAILING_IMAGE to it })
    val content = buildAnnotatedString {
        if (leadingImage != null) {
            appendInlineContent(LEADING_IMAGE)
            // The space is part of the text, so it separates the icon from the words and can break
            // a line like any other space.
            append(" ")
        }
        append(text)
        if (trailingImage != null) {
            append(" ")
            appendInlineContent(TRAILING_IMAGE)
        }
    }
    Text(
        text = content,
        modifier = modifier,
        color = color,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
        inlineContent = images.associate { (id, painter) ->
            id to InlineTextContent(Placeholder(size, size, PlaceholderVerticalAlign.Center)) {
                // The image fills the placeholder box. It is tinted only when iconColor is
                // specified. With the defaults, iconColor and color are both Unspecified, so the
                // painter keeps its own colors.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = iconColor.takeIf { it != Color.Unspecified }?.let { ColorFilter.tint(it) },
                )
            }
        },
    )
}

/**
 * Same as the annotated version, for plain text.
 */
@Composable
fun TextWithImage(
    text: String,
    modifier: Modifier = Modifier,
    leadingImage: Painter? = null,
    trailingImage: Painter? = null,
    imageSize: Dp = 16.dp,
    color: Color = Color.Unspecified,
    iconColor: Color = color,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = TextWithImage(AnnotatedString(text), modifier, leadingImage, trailingImage, imageSize, color, iconColor, overflow, maxLines, style)

/** Styles the first occurrence of [text] within this string with [style]. */
fun String.createMultiStyleText(text: String, style: TextStyle): AnnotatedString = buildAnnotatedString {
    val start = this@createMultiStyleText.indexOf(text)
    // An empty text would match at index 0 and style nothing, so the empty case and the no-match
    // case both return the string unchanged.
    if (text.isEmpty() || start < 0) {
        append(this@createMultiStyleText)
        return@buildAnnotatedString
    }
    // Example: "Hello world" with text "world" gives start 6. "Hello " is appended plain, "world"
    // is styled, and substring(11) adds the empty rest.
    append(this@createMultiStyleText.substring(0, start))
    withStyle(style.toSpanStyle()) { append(text) }
    append(this@createMultiStyleText.substring(start + text.length))
}

/** A part of a text that opens [url] when tapped. */
data class LinkText(val text: String, val url: String)

/** Turns the first occurrence of each link's text within [text] into an underlined link. */
fun createTextWithLink(text: String, links: Array<LinkText>): AnnotatedString = buildAnnotatedString {
    /**
     * Links whose text does not occur are dropped. The rest are sorted by position so the text is
     * appended in order.
     */
    val found = links.mapNotNull { link -> text.indexOf(link.text).takeIf { it >= 0 }?.let { it to link } }
        .sortedBy { it.first }
    var position = 0
    for ((start, link) in found) {
        // A link that starts inside the previous one is skipped. Example: in "abc def", links "abc
        // def" at 0 and "def" at 4 give position 7 after the first, so the second is skipped. A
        // repeated link text has the same start and is skipped too.
        if (start < position) continue
        append(text.substring(position, start))
        withLink(LinkAnnotation.Url(link.url)) {
            withStyle(androidx.compose.ui.text.SpanStyle(textDecoration = TextDecoration.Underline)) { append(link.text) }
        }
        position = start + link.text.length
    }
    /**
     * Adds whatever follows the last link; when no link was found, this is the whole text.
     */
    append(text.substring(position))
}

/** The drawable as placeholder in previews only; at runtime images load without one. */
@Composable
fun previewPlaceholder(@DrawableRes id: Int): Painter? =
    if (LocalInspectionMode.current) painterResource(id) else null
