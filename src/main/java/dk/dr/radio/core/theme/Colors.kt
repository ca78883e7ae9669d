package dk.dr.radio.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Hex literals are ARGB, so the leading FF makes each colour fully opaque. Any transparency comes
 * from copy(alpha = ...) in the palettes below. These raw colours are private, so other code
 * reaches them only through a DRColors palette.
 */
private val color_p_1_dr: Color = Color(0xFFFF6400)
private val color_p_2_dr: Color = Color(0xFF0F05A0)
private val color_p_3_dr: Color = Color(0xFF50FF50)
private val color_p_4_dr: Color = Color(0xFFFF9600)
private val color_p_5_dr: Color = Color(0xFFAF0055)
private val color_p_6_dr: Color = Color(0xFF504B50)
private val color_p_7_dr: Color = Color(0xFF00A08C)
private val color_p_8_dr: Color = Color(0xFF7D50C8)

/**
 * Black and white are the only raw colours left public, so they can be used outside the palettes.
 */
val color_black: Color = Color(0xFF000000)
val color_white: Color = Color(0xFFFFFFFF)
private val color_silver: Color = Color(0xFFF3F0EF)

private val color_warm_red_1: Color = Color(0xFF0D0000)
private val color_warm_red_2: Color = Color(0xFF220000)
private val color_warm_red_3: Color = Color(0xFF360000)
private val color_red_default: Color = Color(0xFFFF001E)
private val color_red_dark: Color = Color(0xFFC90219)
private val color_red_light: Color = Color(0xFFFF1A34)
private val color_burgundy: Color = Color(0xFF460028)
private val color_burgundy_dark: Color = Color(0xFF430027)
private val color_burgundy_light: Color = Color(0xFF5C0036)
private val color_electric_pink: Color = Color(0xFFFF32E6)
private val color_powder_blue: Color = Color(0xFFD7E1F5)
private val color_breaking_default: Color = Color(0xFFFEF02D)

private val color_approval_green_default: Color = Color(0xFF14784B)

/**
 * grey_10 is the darkest step and grey_90 the lightest. Each step adds roughly 25 to every
 * channel, e.g. 0x1A to 0x33 to 0x4D.
 */
private val color_grey_10: Color = Color(0xFF1A1A1A)
private val color_grey_20: Color = Color(0xFF333333)
private val color_grey_30: Color = Color(0xFF4D4D4D)
private val color_grey_40: Color = Color(0xFF676767)
private val color_grey_50: Color = Color(0xFF7F7F7F)
private val color_grey_60: Color = Color(0xFF999999)
private val color_grey_70: Color = Color(0xFFB2B2B2)
private val color_grey_80: Color = Color(0xFFCCCCCC)
private val color_grey_90: Color = Color(0xFFE5E5E5)

/**
 * With staticCompositionLocalOf, reads are not tracked individually. Providing a different
 * DRColors recomposes everything under the provider, which suits a value that changes only when
 * the theme switches. The default throws "No colors provided", so reading DRTheme.colors outside a
 * provider fails at once rather than falling back to either palette.
 */
val LocalDRColors: ProvidableCompositionLocal<DRColors> = staticCompositionLocalOf<DRColors> { error("No colors provided") }

/**
 * Slot names do not always describe the colour they hold: surface.black is white here, and
 * text.badge.red is black. Go by the assigned value, not the key. copy(alpha = x) keeps the RGB
 * and replaces only the alpha. For example, overlay.black at 0.5f is black at half opacity, so
 * half of what lies beneath shows through. Many groups are identical in both palettes: surface
 * badge, overlay and toast, text badge and toast, icon toast and badge, progress_bar, identity and
 * cookie. Editing one palette's copy without the other makes the two themes diverge.
 */
val LightColorPalette = DRColors(
    background = DRColors.Background(
        red = color_white
    ),
    surface = DRColors.Surface(
        red = color_silver,
        white = color_white,
        black = color_white,
        button = DRColors.Surface.Button(
            red = color_red_default,
            disabled = color_grey_90,
            red_dark = color_red_dark,
            disabled_dark = color_grey_80,
        ),
        badge = DRColors.Surface.Badge(
            red = color_red_default,
            black = color_black,
            breaking = color_breaking_default,
        ),
        sheet = DRColors.Surface.Sheet(
            red = color_grey_20,
            red_dark = color_warm_red_3,
        ),
        overlay = DRColors.Surface.Overlay(
            black = color_black.copy(alpha = 0.5f),
            red_dark = color_burgundy.copy(alpha = 0.85f),
        ),
        toast = DRColors.Surface.Toast(
            red = color_powder_blue,
        ),
        search = DRColors.Surface.Search(
            red = color_silver,
        )
    ),
    text = DRColors.Text(
        red_default = color_black,
        red = color_grey_20,
        label = DRColors.Text.Label(
            red = color_grey_40,
            red_dark = color_red_dark,
        ),
        badge = DRColors.Text.Badge(
            white = color_white,
            red = color_black,
        ),
        button = DRColors.Text.Button(
            red_default = color_white,
            red = color_black,
            red_dark = color_red_dark,
            disabled = DRColors.Text.Button.Disabled(
                red_dark = color_grey_40,
                red = color_grey_70,
                red_light = color_grey_70,
            ),
            sheet = DRColors.Text.Button.Sheet(
                red = color_red_default,
            )
        ),
        sheet = DRColors.Text.Sheet(
            white = color_silver,
            white_light = color_grey_70,
        ),
        toast = DRColors.Text.Toast(
            red = color_black,
            red_dark = color_red_dark,
        ),
        search = DRColors.Text.Search(
            red = color_grey_40,
            red_dark = color_grey_40,
        ),
    ),
    border = DRColors.Border(
        red_default = color_black,
        red = color_red_dark,
        red_light = color_grey_70,
        disabled = color_grey_80,
        badge = DRColors.Border.Badge(
            sheet = DRColors.Border.Badge.Sheet(
                red = color_silver,
            ),
        ),
    ),
    hairline = DRColors.Hairline(
        regular = color_grey_50.copy(alpha = 0.5f),
        dark = color_grey_80.copy(alpha = 0.8f),
        pressed = color_grey_90.copy(alpha = 0.9f),
    ),
    tab = DRColors.Tab(
        red = color_black,
        red_light = color_white,
    ),
    icon = DRColors.Icon(
        red_default = color_black,
        sheet = DRColors.Icon.Sheet(
            red = color_silver,
        ),
        pressed = DRColors.Icon.Pressed(
            red = color_red_default,
            disabled = color_red_default,
        ),
        disabled = DRColors.Icon.Disabled(
            red = color_grey_70,
            red_dark = color_grey_40,
        ),
        button = DRColors.Icon.Button(
            red_default = color_white,
        ),
        drag = DRColors.Icon.Drag(
            red = color_grey_80,
        ),
        link = DRColors.Icon.Link(
            red_default = color_red_dark,
        ),
        toast = DRColors.Icon.Toast(
            red_default = color_black,
        ),
        badge = DRColors.Icon.Badge(
            white = color_white,
            black = color_black,
        ),
    ),
    progress_bar = DRColors.ProgressBar(
        disabled = color_grey_80,
        value = color_red_default,
    ),
    sound_bar = DRColors.SoundBar(
        value = color_white,
        shadow = color_grey_40,
    ),
    toggle = DRColors.Toggle(
        track = DRColors.Toggle.Track(
            red = color_grey_90,
            red_dark = color_red_dark,
        ),
        handle = DRColors.Toggle.Handle(
            white = color_white,
        ),
    ),
    identity = DRColors.Identity(
        surface = DRColors.Identity.Surface(
            red_dark = color_burgundy_dark,
            red_light = color_burgundy_light,
        ),
        icon = DRColors.Identity.Icon(
            red = color_electric_pink,
        ),
    ),
    cookie = DRColors.Cookie(
        text = DRColors.Cookie.Text(
            red_default = color_black,
            red = color_grey_20,
            button = DRColors.Cookie.Text.Button(
                white = color_white,
                red_default = color_black,
            ),
        ),
        checkbox = DRColors.Cookie.Checkbox(
            text = DRColors.Cookie.Checkbox.Text(
                red = color_grey_40,
            ),
            surface = DRColors.Cookie.Checkbox.Surface(
                red = color_black,
                red_light = color_grey_40,
            ),
            icon = DRColors.Cookie.Checkbox.Icon(
                white = color_grey_90,
                red = color_grey_40,
            )
        ),
        surface = DRColors.Cookie.Surface(
            red = color_burgundy,
            white = color_white,
            button = DRColors.Cookie.Surface.Button(
                red = color_approval_green_default,
            ),
        ),
        border = DRColors.Cookie.Border(
            red = color_black,
        ),
        hairline = DRColors.Cookie.Hairline(
            red_dark = color_grey_80.copy(alpha = 0.8f),
        ),
    ),
    ripple = DRColors.Ripple(
        red = color_black,
    ),
)

/**
 * Backgrounds and surfaces use the dark warm_red and grey_10 shades here. Text, links and
 * sound_bar move to lighter values such as color_silver, color_grey_80 and color_red_light. The
 * toast keeps the same color_powder_blue surface as in the light palette, which is why its text
 * and icon stay color_black here. The search surface is color_silver at 0.2f alpha, so its final
 * colour depends on what is drawn beneath it. The same applies to the 0.5f toggle track and the
 * hairlines. Tab uses white for both slots, and the ripple switches from black to silver.
 */
val DarkColorPalette = DRColors(
    background = DRColors.Background(
        red = color_warm_red_1
    ),
    surface = DRColors.Surface(
        red = color_warm_red_2,
        white = color_warm_red_3,
        black = color_grey_10,
        button = DRColors.Surface.Button(
            red = color_red_default,
            disabled = color_grey_20,
            red_dark = color_red_dark,
            disabled_dark = color_grey_80,
        ),
        badge = DRColors.Surface.Badge(
            red = color_red_default,
            black = color_black,
            breaking = color_breaking_default,
        ),
        sheet = DRColors.Surface.Sheet(
            red = color_grey_10,
            red_dark = color_warm_red_3,
        ),
        overlay = DRColors.Surface.Overlay(
            black = color_black.copy(alpha = 0.5f),
            red_dark = color_burgundy.copy(alpha = 0.85f),
        ),
        toast = DRColors.Surface.Toast(
            red = color_powder_blue,
        ),
        search = DRColors.Surface.Search(
            red = color_silver.copy(alpha = 0.2f),
        )
    ),
    text = DRColors.Text(
        red_default = color_silver,
        red = color_grey_80,
        label = DRColors.Text.Label(
            red = color_grey_70,
            red_dark = color_red_light,
        ),
        badge = DRColors.Text.Badge(
            white = color_white,
            red = color_black,
        ),
        button = DRColors.Text.Button(
            red_default = color_white,
            red = color_white,
            red_dark = color_red_light,
            disabled = DRColors.Text.Button.Disabled(
                red_dark = color_grey_40,
                red = color_grey_70,
                red_light = color_grey_70,
            ),
            sheet = DRColors.Text.Button.Sheet(
                red = color_red_default,
            )
        ),
        sheet = DRColors.Text.Sheet(
            white = color_silver,
            white_light = color_grey_70,
        ),
        toast = DRColors.Text.Toast(
            red = color_black,
            red_dark = color_red_dark,
        ),
        search = DRColors.Text.Search(
            red = color_silver,
            red_dark = color_grey_70,
        ),
    ),
    border = DRColors.Border(
        red_default = color_white,
        red = color_red_default,
        red_light = color_grey_70,
        disabled = color_grey_40,
        badge = DRColors.Border.Badge(
            sheet = DRColors.Border.Badge.Sheet(
                red = color_silver,
            ),
        ),
    ),
    hairline = DRColors.Hairline(
        regular = color_grey_50.copy(alpha = 0.6f),
        dark = color_grey_40.copy(alpha = 0.5f),
        pressed = color_grey_40.copy(alpha = 0.4f),
    ),
    tab = DRColors.Tab(
        red = color_white,
        red_light = color_white,
    ),
    icon = DRColors.Icon(
        red_default = color_grey_90,
        sheet = DRColors.Icon.Sheet(
            red = color_silver,
        ),
        pressed = DRColors.Icon.Pressed(
            red = color_red_default,
            disabled = color_red_light,
        ),
        disabled = DRColors.Icon.Disabled(
            red = color_grey_70,
            red_dark = color_grey_40,
        ),
        button = DRColors.Icon.Button(
            red_default = color_white,
        ),
        drag = DRColors.Icon.Drag(
            red = color_grey_80,
        ),
        link = DRColors.Icon.Link(
            red_default = color_red_light,
        ),
        toast = DRColors.Icon.Toast(
            red_default = color_black,
        ),
        badge = DRColors.Icon.Badge(
            white = color_white,
            black = color_black,
        ),
    ),
    progress_bar = DRColors.ProgressBar(
        disabled = color_grey_80,
        value = color_red_default,
    ),
    sound_bar = DRColors.SoundBar(
        value = color_red_light,
        shadow = color_grey_50,
    ),
    toggle = DRColors.Toggle(
        track = DRColors.Toggle.Track(
            red = color_grey_90.copy(alpha = 0.5f),
            red_dark = color_red_light,
        ),
        handle = DRColors.Toggle.Handle(
            white = color_white,
        ),
    ),
    identity = DRColors.Identity(
        surface = DRColors.Identity.Surface(
            red_dark = color_burgundy_dark,
            red_light = color_burgundy_light,
        ),
        icon = DRColors.Identity.Icon(
            red = color_electric_pink,
        ),
    ),
    cookie = DRColors.Cookie(
        text = DRColors.Cookie.Text(
            red_default = color_black,
            red = color_grey_20,
            button = DRColors.Cookie.Text.Button(
                white = color_white,
                red_default = color_black,
            ),
        ),
        checkbox = DRColors.Cookie.Checkbox(
            text = DRColors.Cookie.Checkbox.Text(
                red = color_grey_40,
            ),
            surface = DRColors.Cookie.Checkbox.Surface(
                red = color_black,
                red_light = color_grey_40,
            ),
            icon = DRColors.Cookie.Checkbox.Icon(
                white = color_grey_90,
                red = color_grey_40,
            )
        ),
        surface = DRColors.Cookie.Surface(
            red = color_burgundy,
            white = color_white,
            button = DRColors.Cookie.Surface.Button(
                red = color_approval_green_default,
            ),
        ),
        border = DRColors.Cookie.Border(
            red = color_black,
        ),
        hairline = DRColors.Cookie.Hairline(
            red_dark = color_grey_80.copy(alpha = 0.8f),
        ),
    ),
    ripple = DRColors.Ripple(
        red = color_silver,
    ),
)
