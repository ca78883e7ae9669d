/*
 * Builds the hero row for a page and maps spots to hero items. heroRow copies id and title from
 * the list model, decides whether the logo shows, and wires the mute toggle to the view model's
 * teaser player. HeroRow defines equality, hashing and text over every field, lambdas included.
 * The lambdas compare by reference, so rows rebuilt with new lambda instances compare unequal even
 * when their data matches.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.HeroItem
import dk.dr.radio.ui.page.model.HeroRow
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getBadge
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.hasVideo
import dk.dr.radio.resource.string

/**
 * rowIndex only affects the logo: rowIndex 0 on the front page gives showLogo true, while rowIndex
 * 1, or any row on another page, gives false.
 */
fun heroRow(items: List<HeroItem>, listModel: ListModel, rowIndex: Int, onTitleClick: () -> Unit, model: PageComposeViewModel): HeroRow {
    // The mute toggle inverts its flag, so a true value turns teaser audio off and false turns it
    // on.
    return HeroRow(
        id = listModel.id,
        title = listModel.title,
        items = items,
        showLogo = model.isFrontPage && rowIndex == 0,
        titleClickListener = onTitleClick,
        onToggleMuteTeaser =  { enabled: Boolean ->
            model.teaserPlayerContainer.enableAudio(!enabled)
        }
    )
}

/**
 * Unlike a data class, equals, hashCode and toString are written out, and their field lists must
 * be kept in step when a field is added.
 */
class HeroRow(
        override val id: String?,
        val title: String,
        val items: List<HeroItem>,
        val showLogo: Boolean,
        val titleClickListener: () -> Unit,
        val onToggleMuteTeaser: ((Boolean) -> Unit)? = null
) : BaseSpotRow(id) {
    /**
     * titleClickListener and onToggleMuteTeaser compare by reference, so equality depends on
     * reusing the same listener instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroRow) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (items != other.items) return false
        if (showLogo != other.showLogo) return false
        if (titleClickListener != other.titleClickListener) return false
        if (onToggleMuteTeaser != other.onToggleMuteTeaser) return false
        return true
    }

    override fun hashCode(): Int {
        // id is nullable; Kotlin's hashCode on a null reference gives 0 instead of throwing.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + showLogo.hashCode()
        result = 31 * result + titleClickListener.hashCode()
        // A missing toggle hashes as 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (onToggleMuteTeaser?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lambda fields print through their default toString, not their behaviour.
        return "HeroRow(id=$id, title=$title, items=$items, showLogo=$showLogo, titleClickListener=$titleClickListener, onToggleMuteTeaser=$onToggleMuteTeaser)"
    }
}

/**
 * A missing id becomes an empty string. startTime and channelSlug are filled only for a
 * LiveEventModel, with startTime as epoch milliseconds. For other spots both
 * stay null. The card uses the square image, and the wide one is its background.
 */
fun SpotModel.toHeroItem(onClick: () -> Unit, onLongClick: (() -> Unit)? = null): HeroItem =
    HeroItem(
        id = id ?: "",
        title = string(title),
        metadata = getMetadata(BaseSpotItemViewModel.Size.HERO),
        hasVideo = hasVideo,
        videoTeaserUrl = videoTeaserUrl,
        subtitle = string(description),
        badge = getBadge(BaseSpotItemViewModel.Size.HERO),
        image = getImage(ImageAssetModel.RatioModel.SQUARE),
        backgroundImage = getImage(ImageAssetModel.RatioModel.WIDE, "HeroBackground"),
        backgroundGradient = visualIdentity?.gradient,
        startTime = (this as? LiveEventModel)?.startTime?.toInstant()?.toEpochMilli(),
        channelSlug = (this as? LiveEventModel)?.channel?.slug,
        contentDescription = getContentDescription(),
        clickAccessibilityLabel = getClickAccessibilityLabel(),
        longClickAccessibilityLabel = getLongClickAccessibilityLabel(),
        onClick = onClick,
        onLongClick = onLongClick,
    )
