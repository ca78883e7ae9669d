package dk.dr.radio.core.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import dk.dr.radio.R

val drPublik: FontFamily = FontFamily(
    Font(R.font.dr_publik_regular, FontWeight.Normal),
    Font(R.font.dr_publik_semibold, FontWeight.SemiBold),
    Font(R.font.dr_publik_bold, FontWeight.Bold)
)

private fun style(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = drPublik, fontWeight = weight, fontSize = size.sp, lineHeight = lineHeight.sp)

val TextStyle.semiBold: TextStyle get() = copy(fontWeight = FontWeight.SemiBold)
val TextStyle.bold: TextStyle get() = copy(fontWeight = FontWeight.Bold)

/** The style of text marked with '*' in metadata strings. */
val TextStyle.emphasis: TextStyle get() = semiBold

val drTypography: DRTypography = DRTypography(
    header = DRTypography.Header(
        XXXL = style(40, 44), XXL = style(32, 36), XL = style(28, 32), L = style(24, 28), M = style(20, 24),
        S = style(18, 22), XS = style(16, 20), XXS = style(14, 18), XXXS = style(12, 16)
    ),
    body = DRTypography.Body(L = style(18, 26), M = style(16, 22), S = style(14, 20)),
    metadata = style(12, 16),
    button = DRTypography.Button(M = style(16, 20, FontWeight.SemiBold), S = style(14, 18, FontWeight.SemiBold)),
    link = DRTypography.Link(
        XS = style(16, 20).copy(textDecoration = TextDecoration.Underline),
        XXS = style(14, 18).copy(textDecoration = TextDecoration.Underline)
    ),
    label = DRTypography.Label(L = style(16, 20), M = style(14, 18), S = style(12, 16)),
    caption = DRTypography.Caption(M = style(12, 16), S = style(10, 14)),
    tab = DRTypography.Tab(Selected = style(14, 18, FontWeight.SemiBold), Default = style(14, 18)),
    badge = DRTypography.Badge(M = style(12, 16, FontWeight.SemiBold), S = style(10, 12, FontWeight.SemiBold))
)

val LocalDRTypography: ProvidableCompositionLocal<DRTypography> = staticCompositionLocalOf { drTypography }
