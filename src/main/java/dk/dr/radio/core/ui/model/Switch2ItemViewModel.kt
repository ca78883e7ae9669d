/*
 * Describes a switch row for a data-bound list. bind selects list_item__switch_2 and passes the
 * row's resources, image, checked state and enabled state as extras. A toggle updates the private
 * _checked copy before invoking the callback. equals and hashCode compare that current value
 * rather than the constructor argument.
 */
package dk.dr.radio.core.ui.model

import android.net.Uri
import android.widget.CompoundButton

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class Switch2ItemViewModel(
    private val metadata: TextResource,
    val text: TextResource,
    private val contentDescription: TextResource,
    private val imageUri: Uri,
    private val checked: Boolean,
    val enabled: Boolean,
    private val onCheckChangedListener: (Boolean) -> Unit

) : BaseItemViewModel {
    /**
     * Starts at the constructor value and changes on each toggle, so a later bind passes the
     * toggled state.
     */
    private var _checked = checked

    override fun isSameItemAs(other: ItemViewModel) = other is Switch2ItemViewModel

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.clearExtras()
        itemBinding.set(BR.ignored, R.layout.list_item__switch_2)

        itemBinding.bindExtra(BR.metadataResource, metadata)
        itemBinding.bindExtra(BR.textResource, text)
        itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
        itemBinding.bindExtra(BR.imageUri, imageUri)
        itemBinding.bindExtra(BR.checked, _checked)
        itemBinding.bindExtra(BR.enabled, enabled)

        itemBinding.bindExtra(
            BR.onCheckedChangedListener,
            CompoundButton.OnCheckedChangeListener { _, isChecked: Boolean ->
                _checked = isChecked
                // The state is stored before the callback runs, so anything the callback compares
                // against this item already sees the new value.
                onCheckChangedListener.invoke(isChecked)
            }
        )
    }

    /**
     * The callback is left out, so two items that differ only in their listener are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Switch2ItemViewModel

        if (metadata != other.metadata) return false
        if (text != other.text) return false
        if (contentDescription != other.contentDescription) return false
        if (imageUri != other.imageUri) return false
        if (_checked != other._checked) return false
        return enabled == other.enabled
    }

    /**
     * Uses the same fields as equals, including the mutable _checked, so the hash changes after a
     * toggle.
     */
    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + _checked.hashCode()
        result = 31 * result + enabled.hashCode()
        return result
    }
}
