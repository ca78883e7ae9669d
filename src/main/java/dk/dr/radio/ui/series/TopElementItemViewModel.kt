/*
 * Builds the display state for a series header item: title, description, wide image id, follow
 * label, metadata line and accessibility header. The follow label is derived from favoriteState
 * and shared in coroutineScope. The metadata and header text are fixed at construction from the
 * channel title and episode count. Follow, notification and share clicks go to the supplied
 * callbacks, while description expansion is local state toggled here.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.R
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.extension.sentence
import dk.dr.radio.extension.space
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TopElementItemViewModel(
    coroutineScope: CoroutineScope,
    val favoriteState: StateFlow<Boolean>,
    val notificationChecked: StateFlow<Boolean>,
    val title: String,
    channelTitle: String?,
    episodeCount: Int,
    val seriesDescription: String,
    private val imageAssets: List<ImageAssetModel>,
    val onInteractionClicked: (() -> Unit)?,
    val onFollowToggled: () -> Unit,
    val onNotificationClick: () -> Unit,
    private val onShareSeriesSelected: () -> Unit
) : ItemViewModel {

    /**
     * Takes the id of the first asset with the WIDE ratio, or null when none matches.
     */
    val rectImageId: String? =
        imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.WIDE)?.id

    /**
     * Maps following to the following or follow label; stateIn seeds the flow from the current
     * value, so readers get the right label before the mapped flow first emits.
     */
    val followText: StateFlow<TextResource> = favoriteState.map { following ->
        if (following == true) string(R.string.following_label)
        else string(R.string.follow_label)
    }.stateIn(
        coroutineScope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        if (favoriteState.value == true) string(R.string.following_label)
        else if (favoriteState.value == false) string(R.string.follow_label)
        else TextResource.EMPTY
    )

    val metadata: TextResource

    init {
        // Starts with the emphasized series label followed by the pipe-prefixed plural episode
        // text, with episodeCount used both to pick the plural form and as its argument.
        val resource =
            emphasize(string(R.string.series_label))
                .plus(prefixPipe(plurals(R.plurals.episode_count__fmt, episodeCount, episodeCount)))

        // The channel is appended only when it is non-empty and starts with "P"; for example,
        // channel "P1" gives label | episodes | P1, while null or "K" leaves it out.
        metadata = if (!channelTitle.isNullOrEmpty() && channelTitle.startsWith("P")) {
            resource.plus(prefixPipe(string(channelTitle)))
        } else {
            resource
        }
    }

    /**
     * Uses the same channel rule as metadata, giving "channel. title" or the title alone after the
     * sentence-form series label.
     */
    val contentDescriptionHeader = string(R.string.series_label).sentence().space()
        .plus(
            string(
                if (!channelTitle.isNullOrEmpty() && channelTitle.startsWith("P")) "$channelTitle. $title"
                else title
            )
        )

    val isBodyExpanded = MutableStateFlow(false)

    fun onShareSelected() {
        onShareSeriesSelected()
    }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return this == other as TopElementItemViewModel
    }

    /**
     * Any other TopElementItemViewModel counts as the same item, whatever its fields.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is TopElementItemViewModel
    }

    /**
     * Each call flips the expanded state.
     */
    fun onExpandDescriptionListener() {
        isBodyExpanded.value = !isBodyExpanded.value
    }
}
