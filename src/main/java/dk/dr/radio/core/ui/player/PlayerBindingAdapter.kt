/*
 * Applies player state to the player button's views: it widens the tap area through the parent's
 * TouchDelegate, runs one Lottie animation forward or backward as playback changes, tints all of
 * its layers per PlayerStyle, and sets the spoken description. The functions keep no state and
 * need no call order.
 */
package dk.dr.radio.core.ui.player

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

import androidx.databinding.BindingAdapter

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath

import dk.dr.radio.R
import dk.dr.radio.core.accessibility.getFormattedDuration
import dk.dr.radio.core.player.PlayerState.PlaybackState

/**
 * Deferred with post so the hit rect is read later rather than at bind time; the parent holds only
 * one delegate, so disabling clears whatever is set there.
 */
fun setPlayerTouchableDelegate(view: View, enabled: Boolean) {
    val parent = view.parent as View
    parent.post {
        if (!enabled) {
            parent.touchDelegate = null
            return@post
        }
        val rect = Rect()
        // Adds 12dp on each side: at density 2.0 that is 24px, so a 48px button gets 96px of touch
        // area.
        val delta = (12 * view.resources.displayMetrics.density).toInt()
        view.getHitRect(rect)
        rect.top -= delta
        rect.bottom += delta
        rect.left -= delta
        rect.right += delta
        parent.touchDelegate = TouchDelegate(rect, view)
    }
}

/**
 * Plays forward from frame 0 on LOADING or PLAYING and backward on STOPPED or ERROR; the progress
 * checks keep a repeated state from restarting the animation.
 */
fun bindPlayBtnSelected(playerView: LottieAnimationView, playerState: PlaybackState) {
    if(playerState == PlaybackState.IDLE){
        playerView.progress = 0f
        playerView.speed = 1f
        return
    }
    when(playerState) {
        PlaybackState.LOADING -> {
            if (playerView.progress == 0f) {
                playerView.speed = 1f
                playerView.resumeAnimation()
            }
        }
        PlaybackState.PLAYING -> {
            if (playerView.progress == 0f) {
                playerView.speed = 1f
                playerView.resumeAnimation()
            }
        }
        PlaybackState.STOPPED, PlaybackState.ERROR -> {
            if(playerView.progress > 0f){
                playerView.speed = -1f
                playerView.resumeAnimation()
            }
            else playerView.speed = 1f
        }
        else ->{}
    }
}

fun setPlayerStyle(
    view: LottieAnimationView,
    playerStyle: PlayerStyle
) {
    // The color is resolved from the view's context each time Lottie applies the filter.
    val color = when(playerStyle){
        PlayerStyle.DEFAULT -> R.color.white
        PlayerStyle.BLACK -> R.color.black
        PlayerStyle.DISABLED -> R.color.colorGrey20
    }
    view.addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER
    ) {
        SimpleColorFilter(view.context.getColor(color))
    }
}

@BindingAdapter(value = ["length", "playProgress", "playerState"])
fun setAccessibilityForPlayer(
    view: View,
    duration: Long,
    progress: Int,
    playerState: PlaybackState
) {
    val resources = view.resources
    val desc = if (playerState == PlaybackState.PLAYING) {
        resources.getString(R.string.accessibility_player_pause)
    } else {
        // Remaining time is the unplayed share of duration: duration 600 at progress 25 gives 0.75
        // * 600 = 450.
        val remainingTime = ((100 - progress) / 100f * duration).toLong()
        val time = getFormattedDuration(resources, remainingTime)
        if (progress > 0) resources.getString(R.string.accessibility_player_play_with_progress, time)
        else resources.getString(R.string.accessibility_player_play)
    }
    view.contentDescription = desc
}
