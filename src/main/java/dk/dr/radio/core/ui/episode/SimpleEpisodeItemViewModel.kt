/*
 * Backs one episode row in a list with the episode, an observable progress percentage,
 * accessibility texts and the tap and long-press actions. A tap passes the episode id to
 * requestAction. A long press on an episode that is not blocked converts progress to seconds and
 * calls playEpisodeAction. accessibilityData is built once, from the starting progress, while
 * contentDescription is rebuilt from the current progress on every read.
 */
package dk.dr.radio.core.ui.episode

import androidx.databinding.ObservableInt
import dk.dr.radio.R
import dk.dr.radio.core.accessibility.AccessibilityData
import dk.dr.radio.core.accessibility.getContentDescription
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.repository.episode.SimpleEpisodeItem
import io.brivafen.mvvm.list.ItemViewModel

open class SimpleEpisodeItemViewModel(
    val item: SimpleEpisodeItem,
    private val requestAction: (id: String) -> Unit,
    val isAccessibilityEnabled: Boolean,
    private val playEpisodeAction: (episodeId: String, playbackPosition: Int) -> Unit,
    private val stringRes: StringResources
) : ItemViewModel {

    /**
     * Observable so bound views update when progress is set later; it starts from the item's value
     * at creation.
     */
    val progress: ObservableInt = ObservableInt(item.progressWhenCreated)

    // The first two constructor parameters keep their defaults
    open val accessibilityData: AccessibilityData =
        AccessibilityData(
            clickActionTextRes = R.string.accessibility_theme_click_description_episode,
            longClickActionTextRes = if (progress.get() > 0) R.string.accessibility_play_episode_from_progress else R.string.accessibility_play_episode,
            longClickActionTextArgument = progress.get().toString()
        )

    // Plays the episode from the current progress; unavailable for blocked episodes
    val longPressAccessibilityAction: (() -> Boolean)? = if (item.isBlockedRectified) null else fun(): Boolean {
        // Progress is a percentage of the duration: 1800 s at 40 gives 1800 * 40 / 100 = 720 s.
        playEpisodeAction(item.id, (item.durationInSec * progress.get() / 100).toInt())
        return true
    }


    /**
     * Two rows have the same content when their title and series match, so a change in progress
     * alone does not mark the row as changed.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return other is SimpleEpisodeItemViewModel && other.item.title == item.title && other.item.seriesId == item.seriesId
    }

    /**
     * Row identity rests on the episode id alone.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is SimpleEpisodeItemViewModel && item.id == other.item.id
    }

    open fun onItemSelected() {
        requestAction(item.id)
    }

    val contentDescription: String
        get() = item.getContentDescription(stringRes, progress.get())
}
