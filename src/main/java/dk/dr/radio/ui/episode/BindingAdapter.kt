/*
 * Data binding adapters for the episode screen. One drives a Lottie download indicator from a
 * DownloadState and picks a composition by progress: index 0 when idle, index 1 scrubbed for
 * 1..99, and index 2 played for any other value. The other builds a spoken summary of the episode
 * header and labels its click action.
 */
package dk.dr.radio.ui.episode

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView
import dk.dr.radio.R
import dk.dr.radio.core.accessibility.getFormattedDuration
import dk.dr.radio.repository.episode.EpisodeModel
import timber.log.Timber

/**
 * Expects lottieCompList to hold at least three compositions, because each branch indexes 0, 1 or
 * 2 directly and a shorter list throws in whichever branch reaches past its end.
 */
@BindingAdapter("setLottieRawResource")
fun setLottieRawResource(
    lottieView: LottieAnimationView,
    downloadState: DownloadState
) {
    // Branches are checked in order, so values such as 100 or -2 fall through to the last branch.
    when{
        //Case -1, show the first composition without animating
        downloadState.progress == -1 -> {
            val firstComposition = downloadState.lottieCompList[0]
            if(firstComposition != null) {
                with(lottieView) {
                    clearAnimation()
                    setComposition(firstComposition)
                    progress = 0f
                    pauseAnimation()
                }
            }
        }
        //Case 0
        downloadState.progress == 0 -> {
            //If we're animating, we do not do anything. We don't want to stop the animation just because
            //the progress is zero.
            if(lottieView.isAnimating) return
            //Restart the first composition only when it is already shown and at the start.
            if(lottieView.composition?.duration == downloadState.lottieCompList[0]?.duration && lottieView.progress == 0f){
                // Runs only when the shown composition has the first one's duration and sits at
                // frame 0, so durations are compared, not the compositions themselves.
                downloadState.lottieCompList[0]?.let {
                    lottieView.clearAnimation()
                    lottieView.setComposition(it)
                    lottieView.progress = 0f
                    if (downloadState.shouldAnimate)
                        lottieView.playAnimation()
                }
            }
        }
        //Case 1..99
        downloadState.progress in 1..99 -> {
            //Switch to the progress composition when the shown progress differs from the last reported one.
            if((lottieView.progress * 100).toInt() != downloadState.lastReportedProgress){
                // For example, a view at 0.40 gives 40. If the last report was 40, the composition
                // is kept; if it was 35, the view switches to index 1 and starts from 0.
                lottieView.progress = 0f
                downloadState.lottieCompList[1]?.let{ lottieView.setComposition(it) }
            }
            // The float division maps, for example, 42 to 0.42 instead of truncating it to 0.
            lottieView.progress = downloadState.progress/100f
        }
        //Case any other
        else -> {
            downloadState.lottieCompList[2]?.let {
                lottieView.clearAnimation()
                lottieView.setComposition(it)
                // Only progress 100 with a last report of 100 and animation off jumps to the final
                // frame, so a redrawn finished state does not replay.
                if(downloadState.progress != 100 || downloadState.lastReportedProgress != 100 || downloadState.shouldAnimate){
                    lottieView.progress = 0f
                    lottieView.playAnimation()
                }
                else
                    lottieView.progress = 1f
            }
        }
    }
}

@BindingAdapter("setAccessibilityForTopElement", "contentProgressPosition")
fun setAccessibilityForEpisodeTopElement(
    view: View,
    episodeModel: EpisodeModel?,
    progressPercent: Int
) {
    if (episodeModel == null) return
    episodeModel.apply {
        val resources = view.resources
        val durationFormattedStr = getFormattedDuration(resources, durationInSeconds)
        // For example, 25 percent of 3600 seconds gives 900, and toLong truncates any fraction.
        val currentPositionFormattedStr = getFormattedDuration(
            resources,
            (progressPercent / 100f * durationInSeconds).toLong()
        )
        val publishingDateFormattedStr = dateForAccessibility
        // A positive percentage picks the string with the extra position argument, so argument
        // order must match each resource's placeholders.
        view.contentDescription = if (progressPercent > 0) {
            resources.getString(
                R.string.accessibility_episode_heading_with_progress,
                title,
                currentPositionFormattedStr, // Current position
                publishingDateFormattedStr, // Publish date
                durationFormattedStr, // Duration string
                seriesTitle // serie title
            )
        } else {
            resources.getString(
                R.string.accessibility_episode_heading,
                title,
                publishingDateFormattedStr, // Publish date
                durationFormattedStr, // Duration string
                seriesTitle // serie title
            )
        }


        //Adds a custom label to the click action for opening the series.
        ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
            // The view holds one delegate, so each binding replaces the previous delegate.
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                Timber.d("Delegate added")
                super.onInitializeAccessibilityNodeInfo(host, info)
                if(host != null && info != null){
                    val label = host.resources.getString(R.string.accessibility_episode_open_series)
                    val action = AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK, label
                    )
                    info.addAction(action)
                }
            }
        })
    }
}
