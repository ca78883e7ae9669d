/*
 * Defines a theme palette as a tree of immutable color groups, each group a nested data class
 * holding Compose colors for one area of the interface. The top-level class receives every group
 * at construction and derives the text selection colors from the primary text color. Because the
 * nested types are data classes, palettes built from the same colors compare equal, and a variant
 * can be made with copy on any branch.
 */
package dk.dr.radio.core.theme

import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.ui.graphics.Color

/**
 * This is a plain class, not a data class, so two instances compare by identity even when all
 * their groups are equal. Every group is a required constructor argument, with no defaults.
 */
class DRColors(
    val background: Background,
    val surface: Surface,
    val text: Text,
    val border: Border,
    val hairline: Hairline,
    val tab: Tab,
    val icon: Icon,
    val progressBar: ProgressBar,
    val soundBar: SoundBar,
    val toggle: Toggle,
    val identity: Identity,
    val cookie: Cookie,
    val ripple: Ripple
) {

    /**
     * This is computed once during construction. The handle takes text.primary as is, and the
     * selection background takes the same color at 20% alpha, so an opaque white primary gives a
     * handle of white and a background of white at alpha 0.2.
     */
    val textSelectionColors: TextSelectionColors = TextSelectionColors(
        handleColor = text.primary,
        backgroundColor = text.primary.copy(alpha = 0.2f)
    )

    data class Background(val primary: Color)
    /**
     * Names such as Button, Badge, Sheet and Toast recur under several groups, and each is a
     * separate type scoped to its parent, so Surface.Button and Text.Button cannot be swapped for
     * one another.
     */
    data class Surface(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val button: Button,
        val badge: Badge,
        val sheet: Sheet,
        val overlay: Overlay,
        val toast: Toast,
        val search: Search
    ) {
        data class Button(val primary: Color, val secondary: Color, val pressed: Color, val disabled: Color)

        data class Badge(val primary: Color, val secondary: Color, val breaking: Color)
        data class Sheet(val primary: Color, val secondary: Color)
        data class Overlay(val primary: Color, val secondary: Color)
        data class Toast(val primary: Color)
        data class Search(val primary: Color)
    }
    data class Text(
        val primary: Color,
        val secondary: Color,
        val label: Label,
        val badge: Badge,
        val button: Button,
        val sheet: Sheet,
        val toast: Toast,
        val search: Search
    ) {
        data class Label(val primary: Color, val secondary: Color)
        data class Badge(val primary: Color, val secondary: Color)
        /**
         * Text.Button.Sheet carries only a tertiary color and has no primary or secondary.
         */
        data class Button(
            val primary: Color,
            val secondary: Color,
            val tertiary: Color,
            val disabled: Disabled,
            val sheet: Sheet
        ) {
            data class Disabled(val primary: Color, val secondary: Color, val tertiary: Color)
            data class Sheet(val tertiary: Color)
        }
        data class Sheet(val primary: Color, val secondary: Color)
        data class Toast(val primary: Color, val secondary: Color)
        data class Search(val primary: Color, val secondary: Color)
    }
    data class Border(
        val primary: Color,
        val secondary: Color,
        val disabled: Color,
        val rows: Color,
        val badge: Badge
    ) {
        /**
         * The badge border is reached through two levels, as border.badge.sheet.primary.
         */
        data class Badge(val sheet: Sheet) {
            data class Sheet(val primary: Color)
        }
    }

    data class Hairline(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color
    )
    data class Tab(val primary: Color, val sheet: Color)
    data class Icon(
        val primary: Color,
        val sheet: Sheet,
        val pressed: Pressed,
        val disabled: Disabled,
        val button: Button,
        val drag: Drag,
        val link: Link,
        val toast: Toast,
        val badge: Badge
    ) {
        data class Sheet(val primary: Color)
        data class Pressed(val primary: Color, val secondary: Color)
        data class Disabled(val primary: Color, val secondary: Color)
        data class Button(val primary: Color)
        data class Drag(val primary: Color)
        data class Link(val primary: Color)
        data class Toast(val primary: Color)
        data class Badge(val primary: Color, val secondary: Color)
    }
    data class ProgressBar(val primary: Color, val secondary: Color)
    data class SoundBar(val primary: Color, val secondary: Color)

    /**
     * The track has separate default and active colors, while the handle holds only a default
     * color.
     */
    data class Toggle(val track: Track, val handle: Handle) {
        data class Track(val default: Color, val active: Color)
        data class Handle(val default: Color)
    }

    data class Identity(val surface: Surface, val icon: Icon) {
        data class Surface(val primary: Color, val pressed: Color)
        data class Icon(val primary: Color)
    }
    /**
     * Inside this scope, Text, Surface, Border and Hairline resolve to Cookie's own nested types,
     * not to the top-level groups of the same name.
     */
    data class Cookie(
        val text: Text,
        val checkbox: Checkbox,
        val surface: Surface,
        val border: Border,
        val hairline: Hairline
    ) {
        data class Border(val primary: Color)
        data class Text(val primary: Color, val secondary: Color, val button: Button) {
            data class Button(val primary: Color, val secondary: Color)
        }
        data class Surface(val primary: Color, val secondary: Color, val button: Button) {
            data class Button(val primary: Color)
        }
        /**
         * Checkbox nests a third set of Text, Surface and Icon types, each with its own disabled
         * color.
         */
        data class Checkbox(val text: Text, val surface: Surface, val icon: Icon) {
            data class Text(val disabled: Color)
            data class Surface(val primary: Color, val disabled: Color)
            data class Icon(val primary: Color, val disabled: Color)
        }
        data class Hairline(val secondary: Color)
    }
    /**
     * Ripple holds a single color.
     */
    data class Ripple(val primary: Color)
}
