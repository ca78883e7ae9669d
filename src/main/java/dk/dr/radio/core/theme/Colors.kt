/*
 * Holds the raw colours as ARGB literals and assembles them into two DRColors palettes, light and
 * dark, that give each UI role (surface, text, border, icon, toggle, cookie and so on) a concrete
 * Color. Apart from black and white, the constants are file-private, so other code reaches a
 * colour through a palette field rather than by its raw name. A palette takes effect only once a
 * caller provides it through LocalDRColors; composables then read it back via DRTheme.colors.
 * Changing a constant here recolours every field of both palettes that names it.
 */
package dk.dr.radio.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Every literal in this file is a Long in 0xAARRGGBB form. The leading FF alpha byte makes each
 * colour fully opaque, so transparency appears only where a palette applies copy(alpha = ...).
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
 * Unlike the other constants these two are public. In both palettes black is also overlay.primary
 * at 0.5f alpha and the toast text and icon colour. White is the badge text, button icon and
 * toggle handle colour.
 */
val color_black: Color = Color(0xFF000000)
val color_white: Color = Color(0xFFFFFFFF)
/**
 * Silver is the light palette's surface.primary and search surface. In the dark palette it becomes
 * text.primary and the ripple, and it is drawn at 0.2f alpha for search. Over warm_red_1 that
 * blend gives roughly 0.2×243 + 0.8×13 ≈ 59 red and about 48 green and blue.
 */
private val color_silver: Color = Color(0xFFF3F0EF)

/**
 * The three warm reds have zero green and blue, and their red channel rises 0x0D, 0x22, 0x36, so
 * each step is lighter. The dark palette layers them: warm_red_1 is background.primary, warm_red_2
 * is surface.primary and warm_red_3 is surface.secondary. warm_red_3 is also sheet.secondary in
 * both palettes, the only place the light palette uses a warm red.
 */
private val color_warm_red_1: Color = Color(0xFF0D0000)
private val color_warm_red_2: Color = Color(0xFF220000)
private val color_warm_red_3: Color = Color(0xFF360000)
/**
 * red_default fills button and badge surfaces, pressed icons and progressBar.secondary in both
 * palettes. red_dark is the pressed button surface in both, and in the light palette it also
 * carries the label, link, tertiary button text, border.secondary and active toggle track. The
 * dark palette moves most of those to red_light, but it keeps the toast's secondary text at
 * red_dark and sets border.secondary to red_default.
 */
private val color_red_default: Color = Color(0xFFFF001E)
private val color_red_dark: Color = Color(0xFFC90219)
private val color_red_light: Color = Color(0xFFFF1A34)
/**
 * color_burgundy serves twice in each palette: as overlay.secondary at 0.85f alpha, where 15% of
 * the underlying content shows through, and as the opaque cookie surface. The dark and light
 * variants are identity surface primary and pressed, identical in both palettes, so the identity
 * block does not change with the theme.
 */
private val color_burgundy: Color = Color(0xFF460028)
private val color_burgundy_dark: Color = Color(0xFF430027)
private val color_burgundy_light: Color = Color(0xFF5C0036)
/**
 * Used only as identity.icon.primary, the same in both palettes.
 */
private val color_electric_pink: Color = Color(0xFFFF32E6)
private val color_powder_blue: Color = Color(0xFFD7E1F5)
/**
 * Used only as surface.badge.breaking, the same in both palettes, beside badge primary red_default
 * and secondary black.
 */
private val color_breaking_default: Color = Color(0xFFFEF02D)

/**
 * Used only for the cookie surface button, the same in both palettes.
 */
private val color_approval_green_default: Color = Color(0xFF14784B)

/**
 * Each grey has equal red, green and blue, and its suffix is about that channel's share of 255:
 * 0x33 is 51, exactly 20%, and 0x67 is 103, about 40.4%. Lower suffixes are darker. grey_10
 * appears only in the dark palette, as surface.tertiary and sheet.primary, where the light palette
 * uses white and grey_20.
 */
private val color_grey_10: Color = Color(0xFF1A1A1A)
private val color_grey_20: Color = Color(0xFF333333)
private val color_grey_30: Color = Color(0xFF4D4D4D)
/**
 * grey_40 carries most disabled states: disabled button text and icons, plus the disabled parts of
 * the cookie checkbox. In the light palette it is also the label and search text colour. The dark
 * palette uses it at 0.5f and 0.4f alpha for hairlines and opaque for border.rows.
 */
private val color_grey_40: Color = Color(0xFF676767)
/**
 * grey_50 is hairline.primary in both palettes at different alphas. Drawn at 0.5f over the light
 * background, white, each channel comes out near 0.5×127 + 0.5×255 ≈ 191; the dark palette uses
 * 0.6f instead.
 */
private val color_grey_50: Color = Color(0xFF7F7F7F)
private val color_grey_60: Color = Color(0xFF999999)
private val color_grey_70: Color = Color(0xFFB2B2B2)
/**
 * grey_80 is the disabled button surface, progressBar.primary and drag icon colour in both
 * palettes. The light hairline.secondary and both cookie hairlines use it at 0.8f alpha.
 */
private val color_grey_80: Color = Color(0xFFCCCCCC)
/**
 * grey_90 is the light button.secondary surface and the light toggle track, and it is the opaque
 * dark icon.primary. Both palettes also use it for the cookie checkbox icon.
 */
private val color_grey_90: Color = Color(0xFFE5E5E5)

/**
 * A static composition local with no usable default. Reading current, as DRTheme.colors does,
 * outside a CompositionLocalProvider that supplies a DRColors throws IllegalStateException with
 * "No colors provided". Because it is static, changing the provided palette recomposes all content
 * inside the provider rather than only the readers.
 */
val LocalDRColors: ProvidableCompositionLocal<DRColors> = staticCompositionLocalOf<DRColors> { error("No colors provided") }

/**
 * copy(alpha = x) keeps the RGB
 * and replaces only the alpha. For example, overlay.primary at 0.5f is black at half opacity, so
 * half of what lies beneath shows through. Many groups are identical in both palettes: surface
 * badge, overlay and toast, text badge and toast, icon toast and badge, progressBar, identity and
 * cookie. Editing one palette's copy without the other makes the two themes diverge.
 */
val lightColorPalette = DRColors(
    background = DRColors.Background(
        primary = color_white
    ),
    surface = DRColors.Surface(
        primary = color_silver,
        secondary = color_white,
        tertiary = color_white,
        button = DRColors.Surface.Button(
            primary = color_red_default,
            secondary = color_grey_90,
            pressed = color_red_dark,
            disabled = color_grey_80,
        ),
        badge = DRColors.Surface.Badge(
            primary = color_red_default,
            secondary = color_black,
            breaking = color_breaking_default,
        ),
        sheet = DRColors.Surface.Sheet(
            primary = color_grey_20,
            secondary = color_warm_red_3,
        ),
        overlay = DRColors.Surface.Overlay(
            primary = color_black.copy(alpha = 0.5f),
            secondary = color_burgundy.copy(alpha = 0.85f),
        ),
        toast = DRColors.Surface.Toast(
            primary = color_powder_blue,
        ),
        search = DRColors.Surface.Search(
            primary = color_silver,
        )
    ),
    text = DRColors.Text(
        primary = color_black,
        secondary = color_grey_20,
        label = DRColors.Text.Label(
            primary = color_grey_40,
            secondary = color_red_dark,
        ),
        badge = DRColors.Text.Badge(
            primary = color_white,
            secondary = color_black,
        ),
        button = DRColors.Text.Button(
            primary = color_white,
            secondary = color_black,
            tertiary = color_red_dark,
            disabled = DRColors.Text.Button.Disabled(
                primary = color_grey_40,
                secondary = color_grey_70,
                tertiary = color_grey_70,
            ),
            sheet = DRColors.Text.Button.Sheet(
                tertiary = color_red_default,
            )
        ),
        sheet = DRColors.Text.Sheet(
            primary = color_silver,
            secondary = color_grey_70,
        ),
        toast = DRColors.Text.Toast(
            primary = color_black,
            secondary = color_red_dark,
        ),
        search = DRColors.Text.Search(
            primary = color_grey_40,
            secondary = color_grey_40,
        ),
    ),
    border = DRColors.Border(
        primary = color_black,
        secondary = color_red_dark,
        disabled = color_grey_70,
        rows = color_grey_80,
        badge = DRColors.Border.Badge(
            sheet = DRColors.Border.Badge.Sheet(
                primary = color_silver,
            ),
        ),
    ),
    hairline = DRColors.Hairline(
        primary = color_grey_50.copy(alpha = 0.5f),
        secondary = color_grey_80.copy(alpha = 0.8f),
        tertiary = color_grey_90.copy(alpha = 0.9f),
    ),
    tab = DRColors.Tab(
        primary = color_black,
        sheet = color_white,
    ),
    icon = DRColors.Icon(
        primary = color_black,
        sheet = DRColors.Icon.Sheet(
            primary = color_silver,
        ),
        pressed = DRColors.Icon.Pressed(
            primary = color_red_default,
            secondary = color_red_default,
        ),
        disabled = DRColors.Icon.Disabled(
            primary = color_grey_70,
            secondary = color_grey_40,
        ),
        button = DRColors.Icon.Button(
            primary = color_white,
        ),
        drag = DRColors.Icon.Drag(
            primary = color_grey_80,
        ),
        link = DRColors.Icon.Link(
            primary = color_red_dark,
        ),
        toast = DRColors.Icon.Toast(
            primary = color_black,
        ),
        badge = DRColors.Icon.Badge(
            primary = color_white,
            secondary = color_black,
        ),
    ),
    progressBar = DRColors.ProgressBar(
        primary = color_grey_80,
        secondary = color_red_default,
    ),
    soundBar = DRColors.SoundBar(
        primary = color_white,
        secondary = color_grey_40,
    ),
    toggle = DRColors.Toggle(
        track = DRColors.Toggle.Track(
            default = color_grey_90,
            active = color_red_dark,
        ),
        handle = DRColors.Toggle.Handle(
            default = color_white,
        ),
    ),
    identity = DRColors.Identity(
        surface = DRColors.Identity.Surface(
            primary = color_burgundy_dark,
            pressed = color_burgundy_light,
        ),
        icon = DRColors.Identity.Icon(
            primary = color_electric_pink,
        ),
    ),
    cookie = DRColors.Cookie(
        text = DRColors.Cookie.Text(
            primary = color_black,
            secondary = color_grey_20,
            button = DRColors.Cookie.Text.Button(
                primary = color_white,
                secondary = color_black,
            ),
        ),
        checkbox = DRColors.Cookie.Checkbox(
            text = DRColors.Cookie.Checkbox.Text(
                disabled = color_grey_40,
            ),
            surface = DRColors.Cookie.Checkbox.Surface(
                primary = color_black,
                disabled = color_grey_40,
            ),
            icon = DRColors.Cookie.Checkbox.Icon(
                primary = color_grey_90,
                disabled = color_grey_40,
            )
        ),
        surface = DRColors.Cookie.Surface(
            primary = color_burgundy,
            secondary = color_white,
            button = DRColors.Cookie.Surface.Button(
                primary = color_approval_green_default,
            ),
        ),
        border = DRColors.Cookie.Border(
            primary = color_black,
        ),
        hairline = DRColors.Cookie.Hairline(
            secondary = color_grey_80.copy(alpha = 0.8f),
        ),
    ),
    ripple = DRColors.Ripple(
        primary = color_black,
    ),
)

/**
 * Backgrounds and surfaces use the dark warm_red and grey_10 shades here. Text, links and
 * soundBar move to lighter values such as color_silver, color_grey_80 and color_red_light. The
 * toast keeps the same color_powder_blue surface as in the light palette, which is why its text
 * and icon stay color_black here. The search surface is color_silver at 0.2f alpha, so its final
 * colour depends on what is drawn beneath it. The same applies to the 0.5f toggle track and the
 * hairlines. Tab uses white for both slots, and the ripple switches from black to silver.
 */
val darkColorPalette = DRColors(
    background = DRColors.Background(
        primary = color_warm_red_1
    ),
    surface = DRColors.Surface(
        primary = color_warm_red_2,
        secondary = color_warm_red_3,
        tertiary = color_grey_10,
        button = DRColors.Surface.Button(
            primary = color_red_default,
            secondary = color_grey_20,
            pressed = color_red_dark,
            disabled = color_grey_80,
        ),
        badge = DRColors.Surface.Badge(
            primary = color_red_default,
            secondary = color_black,
            breaking = color_breaking_default,
        ),
        sheet = DRColors.Surface.Sheet(
            primary = color_grey_10,
            secondary = color_warm_red_3,
        ),
        overlay = DRColors.Surface.Overlay(
            primary = color_black.copy(alpha = 0.5f),
            secondary = color_burgundy.copy(alpha = 0.85f),
        ),
        toast = DRColors.Surface.Toast(
            primary = color_powder_blue,
        ),
        search = DRColors.Surface.Search(
            primary = color_silver.copy(alpha = 0.2f),
        )
    ),
    text = DRColors.Text(
        primary = color_silver,
        secondary = color_grey_80,
        label = DRColors.Text.Label(
            primary = color_grey_70,
            secondary = color_red_light,
        ),
        badge = DRColors.Text.Badge(
            primary = color_white,
            secondary = color_black,
        ),
        button = DRColors.Text.Button(
            primary = color_white,
            secondary = color_white,
            tertiary = color_red_light,
            disabled = DRColors.Text.Button.Disabled(
                primary = color_grey_40,
                secondary = color_grey_70,
                tertiary = color_grey_70,
            ),
            sheet = DRColors.Text.Button.Sheet(
                tertiary = color_red_default,
            )
        ),
        sheet = DRColors.Text.Sheet(
            primary = color_silver,
            secondary = color_grey_70,
        ),
        toast = DRColors.Text.Toast(
            primary = color_black,
            secondary = color_red_dark,
        ),
        search = DRColors.Text.Search(
            primary = color_silver,
            secondary = color_grey_70,
        ),
    ),
    border = DRColors.Border(
        primary = color_white,
        secondary = color_red_default,
        disabled = color_grey_70,
        rows = color_grey_40,
        badge = DRColors.Border.Badge(
            sheet = DRColors.Border.Badge.Sheet(
                primary = color_silver,
            ),
        ),
    ),
    hairline = DRColors.Hairline(
        primary = color_grey_50.copy(alpha = 0.6f),
        secondary = color_grey_40.copy(alpha = 0.5f),
        tertiary = color_grey_40.copy(alpha = 0.4f),
    ),
    tab = DRColors.Tab(
        primary = color_white,
        sheet = color_white,
    ),
    icon = DRColors.Icon(
        primary = color_grey_90,
        sheet = DRColors.Icon.Sheet(
            primary = color_silver,
        ),
        pressed = DRColors.Icon.Pressed(
            primary = color_red_default,
            secondary = color_red_light,
        ),
        disabled = DRColors.Icon.Disabled(
            primary = color_grey_70,
            secondary = color_grey_40,
        ),
        button = DRColors.Icon.Button(
            primary = color_white,
        ),
        drag = DRColors.Icon.Drag(
            primary = color_grey_80,
        ),
        link = DRColors.Icon.Link(
            primary = color_red_light,
        ),
        toast = DRColors.Icon.Toast(
            primary = color_black,
        ),
        badge = DRColors.Icon.Badge(
            primary = color_white,
            secondary = color_black,
        ),
    ),
    progressBar = DRColors.ProgressBar(
        primary = color_grey_80,
        secondary = color_red_default,
    ),
    soundBar = DRColors.SoundBar(
        primary = color_red_light,
        secondary = color_grey_50,
    ),
    toggle = DRColors.Toggle(
        track = DRColors.Toggle.Track(
            default = color_grey_90.copy(alpha = 0.5f),
            active = color_red_light,
        ),
        handle = DRColors.Toggle.Handle(
            default = color_white,
        ),
    ),
    identity = DRColors.Identity(
        surface = DRColors.Identity.Surface(
            primary = color_burgundy_dark,
            pressed = color_burgundy_light,
        ),
        icon = DRColors.Identity.Icon(
            primary = color_electric_pink,
        ),
    ),
    cookie = DRColors.Cookie(
        text = DRColors.Cookie.Text(
            primary = color_black,
            secondary = color_grey_20,
            button = DRColors.Cookie.Text.Button(
                primary = color_white,
                secondary = color_black,
            ),
        ),
        checkbox = DRColors.Cookie.Checkbox(
            text = DRColors.Cookie.Checkbox.Text(
                disabled = color_grey_40,
            ),
            surface = DRColors.Cookie.Checkbox.Surface(
                primary = color_black,
                disabled = color_grey_40,
            ),
            icon = DRColors.Cookie.Checkbox.Icon(
                primary = color_grey_90,
                disabled = color_grey_40,
            )
        ),
        surface = DRColors.Cookie.Surface(
            primary = color_burgundy,
            secondary = color_white,
            button = DRColors.Cookie.Surface.Button(
                primary = color_approval_green_default,
            ),
        ),
        border = DRColors.Cookie.Border(
            primary = color_black,
        ),
        hairline = DRColors.Cookie.Hairline(
            secondary = color_grey_80.copy(alpha = 0.8f),
        ),
    ),
    ripple = DRColors.Ripple(
        primary = color_silver,
    ),
)
