/*
 * Holds one read-only set of Compose TextStyle values, grouped by the kind of text they style.
 * Each group is a nested data class whose properties run from the largest size step to the
 * smallest, and callers pick a style by group, then size, such as header.M.
 */
package dk.dr.radio.core.theme

import androidx.compose.ui.text.TextStyle

/**
 * This outer class is not a data class, so two instances are compared by identity, while its
 * groups are compared by value.
 */
class DRTypography(
    val header: Header,
    val body: Body,
    val metadata: TextStyle,
    val button: Button,
    val link: Link,
    val label: Label,
    val caption: Caption,
    val tab: Tab,
    val badge: Badge
) {
    data class Header(
        val XXXL: TextStyle,
        val XXL: TextStyle,
        val XL: TextStyle,
        val L: TextStyle,
        val M: TextStyle,
        val S: TextStyle,
        val XS: TextStyle,
        val XXS: TextStyle,
        val XXXS: TextStyle
    )

    data class Body(
        val L: TextStyle,
        val M: TextStyle,
        val S: TextStyle
    )

    data class Button(
        val M: TextStyle,
        val S: TextStyle
    )

    data class Link(
        val XS: TextStyle,
        val XXS: TextStyle
    )

    data class Label(
        val L: TextStyle,
        val M: TextStyle,
        val S: TextStyle
    )

    data class Caption(
        val M: TextStyle,
        val S: TextStyle
    )

    /**
     * Tab chooses a style by selection state rather than by size.
     */
    data class Tab(
        val Selected: TextStyle,
        val Default: TextStyle
    )

    data class Badge(
        val M: TextStyle, val S: TextStyle
    )
}
