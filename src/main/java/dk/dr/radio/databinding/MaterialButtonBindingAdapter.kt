/*
 * Adapts MaterialButton attributes for data binding: a two-way checked state, an icon that may be
 * animatable, a tint for Lottie icons and a start/stop command for the icon's animation. View tags
 * hold the shared state. firstTime records whether a checked value has been bound or delivered
 * since the button was last attached. startOrStop holds an animation command until an animatable
 * icon arrives, so setStartOrStop can run before bindIcon.
 */
package dk.dr.radio.databinding

import android.graphics.ColorFilter
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.ListenerUtil

import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.button.MaterialButton

import dk.dr.radio.R
import dk.dr.radio.kotlin.delegate.viewTag
import dk.dr.radio.resource.ColorResource

/**
 * Null until a checked value is bound or a change is delivered; cleared again when the button
 * detaches.
 */
private var MaterialButton.firstTime: Unit? by  viewTag(R.id.tag__material_button__first_time)
// Start/stop command kept until an animatable icon is bound
private var MaterialButton.startOrStop: Boolean? by  viewTag(R.id.data_binding__chip__animation_command)

@BindingAdapter(value = ["app:sbChecked"], requireAll = false)
fun MaterialButton.setChecked2(checked:Boolean?) {
    // A null value leaves the current checked state as it is.
    checked ?: return
    isChecked = checked
    firstTime = Unit
}

@BindingAdapter(value = ["app:sbCheckedAttrChanged"], requireAll = false)
fun MaterialButton.setListeners(
    listener: OnCheckedChangeListener?,
    attrChange: InverseBindingListener?
) {
    val newListener: MaterialButton.OnCheckedChangeListener?
    if (listener == null && attrChange == null) {
        newListener = null
    } else {
        // On detach the marker is cleared, so the first change after reattaching is reported with
        // a true third argument.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                firstTime = null
            }
        })
        newListener =
            MaterialButton.OnCheckedChangeListener { button, isChecked ->
                val icon = button.icon as? LottieDrawable
                // Stops any running Lottie animation before the new state is handled.
                icon?.cancelAnimation()
                // The third argument is true only while the marker is unset.
                listener?.onCheckedChanged(button, isChecked, firstTime==null)
                attrChange?.onChange()
                firstTime = Unit
            }
    }
    // trackListener stores the new listener under the tag and returns the one stored before, so
    // rebinding swaps listeners instead of stacking them.
    val oldListener =  ListenerUtil.trackListener(
        this,
        newListener,
        R.id.data_binding__material_button__listener
    )
    oldListener?.let { removeOnCheckedChangeListener(it) }
    newListener?.let { addOnCheckedChangeListener(it) }
}

@BindingAdapter(value = ["android:icon"], requireAll = false)
fun MaterialButton.bindIcon(icon:Drawable?) {
    val isAnimatable = icon is  Animatable
    // Lets the drawable invalidate the button while it animates.
    if (isAnimatable) icon?.callback = this
    this.icon = icon
    // A pending command runs once on the first animatable icon and is then cleared, so later icons
    // don't replay it.
    if (startOrStop!=null && isAnimatable) {
        if (startOrStop!!) (icon as Animatable).start()
        else  (icon as Animatable).stop()
        this.startOrStop = null
    }
}

@BindingAdapter(value = ["layout_colorFilter"], requireAll = false)
fun MaterialButton.setColorFilter(color: ColorResource?) {
    if (color != null) {
        val filter = SimpleColorFilter(color.asColor(context))
        // "**" matches every layer, so the whole icon is tinted; icons that are not Lottie
        // drawables are skipped.
        val keyPath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter>(filter)
        val icon = icon as? LottieDrawable
        icon?.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
    }
}

@BindingAdapter(value = ["dataBinding__chip__animationCommand"], requireAll = false)
fun MaterialButton.setStartOrStop(startOrStop:Boolean) {
    val icon = icon as? Animatable
    if (icon!=null) {
        if (startOrStop) icon.start() else icon.stop()
    }
    else {
        // No animatable icon yet, so the command waits for bindIcon to apply it.
        this.startOrStop = startOrStop
    }
}
