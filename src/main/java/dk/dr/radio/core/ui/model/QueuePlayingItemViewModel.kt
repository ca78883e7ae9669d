/*
 * Defines a list item for the item now playing in the queue. bind() passes display values and
 * listeners to the layout. The click wrapper passes the item's own id, and the checked-change
 * wrapper passes only the new boolean. stableId comes from the id alone, while equals, hashCode
 * and toString cover every constructor value, including both listener functions.
 */
package dk.dr.radio.core.ui.model

import android.net.Uri
import android.view.View
import android.widget.CompoundButton

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class QueuePlayingItemViewModel(
    val id: String,
    private val title: TextResource,
    private val subtitle: TextResource,
    private val contentDescription: TextResource,
    private val imageUri: Uri,
    private val checked: Boolean,
    private val onClickListener: (id: String) -> Unit,
    private val onCheckChangedListener: (Boolean) -> Unit,
) : BaseItemViewModel {
    /**
     * Depends only on id, so the row keeps its id while its title, image or checked state change.
     * Two different ids can still hash to the same value.
     */
    override val stableId: Long get() = id.hashCode().toLong()

    /**
     * The wrappers are created again on each bind, so the layout always gets listeners that call
     * this item's own functions.
     */
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding
            .set(BR.ignored, R.layout.list_item__queue_player)
            .bindExtra(BR.titleResource, title)
            .bindExtra(BR.subtitleResource, subtitle)
            .bindExtra(BR.contentDescriptionResource, contentDescription)
            .bindExtra(BR.imageUri, imageUri)
            .bindExtra(BR.checked, checked)
            .bindExtra(BR.onClickListener, View.OnClickListener { onClickListener(id) })
            .bindExtra(
                BR.onCheckedChangedListener,
                CompoundButton.OnCheckedChangeListener { _, c -> onCheckChangedListener(c) },
            )
    }

    /**
     * There is at most one playing row to match, so any two such items are treated as the same
     * slot and a change of id is judged as content.
     */
    override fun isSameItemAs(other: ItemViewModel) = other is QueuePlayingItemViewModel

    /**
     * The listener functions are compared too, so items with equal display data but unequal
     * function objects count as different content and are bound again.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueuePlayingItemViewModel) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (contentDescription != other.contentDescription) return false
        if (imageUri != other.imageUri) return false
        if (checked != other.checked) return false
        if (onClickListener != other.onClickListener) return false
        if (onCheckChangedListener != other.onCheckChangedListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + imageUri.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + onClickListener.hashCode()
        result = 31 * result + onCheckChangedListener.hashCode()
        return result
    }

    /**
     * The listener functions are printed as well, using their own toString.
     */
    override fun toString(): String = "QueuePlayingItemViewModel(" +
            "id=$id, " +
            "title=$title, " +
            "subtitle=$subtitle, " +
            "contentDescription=$contentDescription, " +
            "imageUri=$imageUri, " +
            "checked=$checked, " +
            "onClickListener=$onClickListener, " +
            "onCheckChangedListener=$onCheckChangedListener" +
            ")"
}
