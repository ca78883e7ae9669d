/*
 * Binds a CompoundButton's checked state together with its change listener, with optional support
 * for two-way binding.
 */
@file:JvmName("CompoundButtonBindingAdapterKt")

package dk.dr.radio.databinding

import android.widget.CompoundButton
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener

@BindingAdapter("checked", "onCheckedChangeListener", "checkedAttrChanged", "clearListenerBeforeBinding", requireAll = false)
internal fun CompoundButton.setListeners(
    checked: Boolean,
    listener: CompoundButton.OnCheckedChangeListener?,
    attrChange: InverseBindingListener?,
    clearListenerBeforeBinding: Boolean = false
) {
    // remove the old listener so that updating the checked state does not trigger it
    if (clearListenerBeforeBinding) {
        setOnCheckedChangeListener(null)
    }
    // The state is assigned only when it differs, so rebinding the same value does not fire the
    // listener. With two-way binding this also stops a change from feeding back in a loop.
    if (checked != isChecked) {
        isChecked = checked
    }

    if (attrChange == null) {
        setOnCheckedChangeListener(listener)
    } else {
        // The wrapper calls the user listener first and then notifies two-way binding, so both see
        // every change.
        setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            listener?.onCheckedChanged(buttonView, isChecked)
            attrChange.onChange()
        }
    }


}
