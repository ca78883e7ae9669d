/*
 * Supplies a profile row to a data-bound list. bind selects the list_item__profile layout and
 * passes the avatar character, the title and subtitle text, the icon resource and a click callback
 * to it as binding extras.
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

data class ProfileItemViewModel(
    private val avatar: Char,
    private val title: TextResource,
    private val subtitle: TextResource,
    private val icon: DrawableResource,
    private val onClickListener: () -> Unit,
) : BaseItemViewModel {

    /**
     * Any two instances count as the same item, whatever their values.
     */
    override fun isSameItemAs(other: ItemViewModel) = other is ProfileItemViewModel
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        // Clears extras left on the ItemBinding by an earlier bind, so none carry over into this
        // row.
        itemBinding.clearExtras()

        itemBinding.set(BR.ignored, R.layout.list_item__profile)

        itemBinding.bindExtra(BR.avatarCharacter, avatar)
        itemBinding.bindExtra(BR.titleResource, title)

        itemBinding.bindExtra(BR.subtitleResource, subtitle)

        itemBinding.bindExtra(BR.iconResource, icon)

        itemBinding.bindExtra(BR.onClickListener, View.OnClickListener { onClickListener.invoke() })
    }
}
