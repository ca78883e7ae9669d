/*
 * Builds the view model for one series spot in a list or grid. The constructor takes the title,
 * image, metadata, padding and labels from a SeriesModel and passes them to BaseSpotItemViewModel.
 * In LIST size, the secondary toggle follows the favorite state from FollowManager as a StateFlow
 * shared in the given scope. A secondary click launches FollowUseCase with the opposite of that
 * state, and a primary click opens the series screen.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.usecase.FollowUseCase

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

class SeriesSpotItemViewModel(
    actionHandler: SingleEventActionHandler,
    private val coroutineScope: CoroutineScope,
    private val series: SeriesModel,
    size: BaseSpotItemViewModel.Size,
    val rowIndex: Int?,
    isTablet: Boolean,
    koin: Koin,
    followManager: FollowManager,
) : BaseSpotItemViewModel(
    title = series.title.string(),
    image = series.imageFor(size = size, isTablet = isTablet),
    metadata = series.getMetadata(size = size),
    hasVideo = series.hasVideo,
    contentDescription = series.getContentDescription(),
    size = size,
    padding = when (size) {
        /**
         * Only LIST spots get the default spot padding; every other size gets zero.
         */
        Size.LIST -> BaseSpotItemViewModel.DEFAULT_SPOT_PADDING

        else -> PaddingResource.ZERO
    },
    isTablet = isTablet,
    label = series.label,
    clickAccessibilityLabel = series.getClickAccessibilityLabel(),
), SingleEventActionHandler by actionHandler, StringIdentifiable {
    // Adding the row index gives the same series different ids in different rows; a null row index
    // adds -1, so hashCode 100 with row 2 gives 102.
    override val stableId: Long get() = hashCode().toLong() + (rowIndex ?: -1)
    override val stringId: String get() = series.id

    // Resolved lazily from Koin on first use, with this view model passed as the injection
    // parameter.
    private val followUseCase: FollowUseCase by koin.inject {
        parametersOf(this)
    }

    override val secondaryChecked: StateFlow<Boolean?> =
        if (size == Size.LIST) {
            // The state is keyed by the umbrella id when the series has an umbrella, and by the
            // series id otherwise.
            val favoriteId = series.umbrella?.id ?: stringId
            // The series' own favorite value seeds the StateFlow, so the toggle has a value before
            // the first emission arrives.
            followManager.favoriteState(favoriteId)
                .mapLatest { it.isFavorite }
                .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, series.favorite.isFavorite)
        } else {
            // Other sizes keep the base class's secondary state.
            super.secondaryChecked
        }

    override fun onClicked() {
        super.onClicked()

        navigateTo(navDirections = NavGraphDirections.actionSeries(seriesIdOrSlug = series.id))
    }

    override fun onSecondaryClicked() {
        super.onSecondaryClicked()

        // A null checked value counts as not followed, so a click on an unknown state requests a
        // follow.
        coroutineScope.launch {
            followUseCase(
                seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                follow = !(secondaryChecked.value ?: false) // Pass the desired state for the button
            )
        }
    }

    // Items match only when both are series spots with the same series id and row index, so one
    // series shown in two rows counts as two items.
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        val otherSeriesSpotItemViewModel = other as? SeriesSpotItemViewModel
        return otherSeriesSpotItemViewModel != null
            && otherSeriesSpotItemViewModel.series.id == series.id
            && otherSeriesSpotItemViewModel.rowIndex == rowIndex
    }

    companion object {
        private fun SeriesModel.imageFor(size: Size, isTablet: Boolean): Image? {
            // LARGE spots, and HERO spots on tablets, take the first wide image; every other case
            // takes the first square one, so a phone HERO gets a square image.
            val imageAsset: ImageAssetModel? = when {
                (isTablet && size == Size.HERO) || size == Size.LARGE ->
                    imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)

                else -> imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
            }

            // The spot has no image when no asset matches the chosen ratio.
            return imageAsset?.let {
                Image(
                    id = imageAsset.id,
                    // Blurred background only when the series has no wide hero background image
                    blurHash = imageAsset.blurHash.takeIf {
                        imageAssets.firstMatchingRatio(
                            ratio = ImageAssetModel.RatioModel.WIDE,
                            target = "HeroBackground"
                        ) == null
                    }
                )
            }
        }
    }
}
