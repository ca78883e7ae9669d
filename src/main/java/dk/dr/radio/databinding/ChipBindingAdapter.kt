/*
 * Lets data binding start or stop an animated chip icon. A command that arrives while the icon is
 * not Animatable is kept in a view tag, and bindChipIcon applies it once it receives an Animatable
 * icon.
 */
package dk.dr.radio.databinding

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

import androidx.databinding.BindingAdapter

import com.google.android.material.chip.Chip

import dk.dr.radio.R
import dk.dr.radio.kotlin.delegate.viewTag

/**
 * Pending start (true) or stop (false) command stored in a view tag; null means no command is
 * waiting.
 */
private var Chip.startOrStop: Boolean? by viewTag<Boolean?>(R.id.data_binding__chip__animation_command)

@BindingAdapter(value = ["chipIcon"])
fun Chip.bindChipIcon(chipIcon: Drawable?) {
    this.setChipIcon(chipIcon)

    if (this.startOrStop != null &&
        chipIcon is Animatable) {
        val startOrStop = this.startOrStop
        if (startOrStop!!) {
            chipIcon.start()
        } else {
            chipIcon.stop()
        }
        // Cleared after use so a later icon change does not replay the same command.
        this.startOrStop = null
    }
}

// Without an animatable icon yet, the command is kept until bindChipIcon sets one
@BindingAdapter("iconAnimationCommand")
fun Chip.setStartOrStop(startOrStop: Boolean) {
    val animatable = chipIcon as? Animatable
    if (animatable != null) {
        if (startOrStop) animatable.start() else animatable.stop()
    }
    else
        this.startOrStop = startOrStop
}
