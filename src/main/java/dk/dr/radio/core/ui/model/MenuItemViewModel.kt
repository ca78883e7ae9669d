/*
 * Describes one menu row in a data-bound list. bind picks the menu row layout and hands text,
 * content description, icons, checked and clickable state and an optional click callback to the
 * layout as binding extras. isSameItemAs treats any two menu rows as the same item, while equals
 * and hashCode compare every property, so item identity and item content are checked separately.
 */
package dk.dr.radio.core.ui.model

import android.view.View

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class MenuItemViewModel(
    private val text: TextResource,
    private val contentDescription: TextResource = text,
    private val startIcon: DrawableResource = DrawableResource.NONE,
    private val endIcon: DrawableResource = DrawableResource.NONE,
    private val checked: Boolean = false,
    private val clickable: Boolean = true,
    private val onClickListener: (() -> Unit)? = null
) : BaseItemViewModel {
    /**
     * Text is not compared here, so any other menu row counts as the same item; only equals tells
     * rows apart by their content.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is MenuItemViewModel
    }

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.set(BR.ignored, R.layout.list_item__menu)
        itemBinding.bindExtra(BR.textResource, text)
        itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
        itemBinding.bindExtra(BR.startIcon, startIcon)
        itemBinding.bindExtra(BR.endIcon, endIcon)
        itemBinding.bindExtra(BR.checked, checked)
        itemBinding.bindExtra(BR.clickable, clickable)
        // The Kotlin lambda is wrapped in a View.OnClickListener for the layout, and a new wrapper
        // is made on each bind; with no callback, null is bound.
        itemBinding.bindExtra(BR.onClickListener, if (onClickListener != null) View.OnClickListener { onClickListener.invoke() } else null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemViewModel) return false

        if (text != other.text) return false
        if (contentDescription != other.contentDescription) return false
        if (startIcon != other.startIcon) return false
        if (endIcon != other.endIcon) return false
        if (checked != other.checked) return false
        if (clickable != other.clickable) return false
        // Lambdas compare by reference, so two rows built with separately created but identical
        // lambdas are unequal.
        if (onClickListener != other.onClickListener) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + startIcon.hashCode()
        result = 31 * result + endIcon.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + clickable.hashCode()
        // A missing callback adds 0 to the hash, which matches equals treating two null callbacks
        // as equal.
        result = 31 * result + (onClickListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuItemViewModel(text=$text, contentDescription=$contentDescription, startIcon=$startIcon, endIcon=$endIcon, checked=$checked, clickable=$clickable, onClickListener=$onClickListener)"
    }
}
