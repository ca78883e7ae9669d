/*
 * Plays or pauses a Lottie animation from a bound boolean attribute.
 */
package dk.dr.radio.ui.feedscreen

import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView

@BindingAdapter(value = ["setLottieAutoPlayer"])
fun setLottieAutoPlayer(view: LottieAnimationView, autoPlay: Boolean) {
    if (autoPlay) view.playAnimation() else view.pauseAnimation()
}
