/*
 * An immutable snapshot that drives the Lottie download indicator adapter.
 */
package dk.dr.radio.ui.episode

import com.airbnb.lottie.LottieComposition

data class DownloadState(
    val progress: Int,
    val lastReportedProgress: Int,
    val shouldAnimate: Boolean = false,
    val lottieCompList: List<LottieComposition>
)
