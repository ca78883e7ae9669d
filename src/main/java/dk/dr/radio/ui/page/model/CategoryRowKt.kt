/*
 * Turns a CategoryModel into the CategoryItem shown in category rows. The slug is matched against
 * a fixed table of known slugs to pick a bundled drawable icon. The square image and the
 * accessibility texts come from the model's extension helpers, and the caller supplies the click
 * action.
 */
package dk.dr.radio.ui.page.model

import androidx.annotation.DrawableRes
import dk.dr.radio.R
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getImage

@DrawableRes
private fun categoryImage(categorySlug: String): Int? {
    // Matching is exact and case-sensitive on the whole slug, so "Pop" or "pop " gets no icon. An
    // unknown slug returns null rather than failing, which leaves drawableResId null.
    return when (categorySlug) {
        "nyheder" -> R.drawable.ic_category_globe
        "sundhed" -> R.drawable.ic_category_health
        "tro-og-eksistens" -> R.drawable.ic_category_candle
        "historie" -> R.drawable.ic_category_history
        "kultur" -> R.drawable.ic_category_culture
        "electronic-dance-music" -> R.drawable.ic_category_music_edm
        "underholdning" -> R.drawable.ic_category_entertainment
        "pop" -> R.drawable.ic_category_music_pop
        "folk" -> R.drawable.ic_category_music_folk
        "jazz" -> R.drawable.ic_category_music_jazz
        "rock" -> R.drawable.ic_category_music_rock
        "krimi" -> R.drawable.ic_category_crime
        "musik" -> R.drawable.ic_category_music
        "opera" -> R.drawable.ic_category_music_opera
        "sport" -> R.drawable.ic_category_sport
        "dokumentar" -> R.drawable.ic_category_documentary
        "hip-hop" -> R.drawable.ic_category_music_hip_hop
        "indie-og-alternative" -> R.drawable.ic_category_music_indie
        "kaerlighed-og-sex" -> R.drawable.ic_category_love_and_sex
        "videnskab-og-tech" -> R.drawable.ic_category_science_and_tech
        "livsstil" -> R.drawable.ic_category_lifestyle
        "dansktop" -> R.drawable.ic_category_music_dansktop
        "soul-rnb" -> R.drawable.ic_category_music_soul
        "klassisk" -> R.drawable.ic_category_music_classical
        else -> null
    }
}

/**
 * drawableResId and image are filled independently, so an item can carry both, one or neither. For
 * example, slug "jazz" gets ic_category_music_jazz whatever getImage returns.
 */
fun CategoryModel.toCategoryItem(onClick: () -> Unit): CategoryItem = CategoryItem(
    slug = slug,
    title = title,
    drawableResId = categoryImage(slug),
    image = getImage(ImageAssetModel.RatioModel.SQUARE),
    contentDescription = getContentDescription(),
    clickAccessibilityLabel = getClickAccessibilityLabel(),
    onClick = onClick
)
