/*
 * An empty-state list row built from an XML layout. bind passes the title, message, icon, second
 * message, second icon and four paddings as extras to list_item__empty. Every field has a default,
 * so a caller sets only what differs.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.PaddingResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class EmptyItemViewModel(
	private val title: TextResource = TextResource.EMPTY,
	private val message: TextResource = TextResource.EMPTY,
	private val icon: DrawableResource = DrawableResource.NONE,
	private val secondMessage: TextResource = TextResource.EMPTY,
	private val secondIcon: DrawableResource = DrawableResource.NONE,
	padding: PaddingResource = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
	private val paddingTop: DimensionResource = padding.top,
	private val paddingStart: DimensionResource = padding.start,
	private val paddingBottom: DimensionResource = padding.bottom,
	private val paddingEnd: DimensionResource = padding.end
) : BaseItemViewModel {

	/**
	 * Any two instances count as the same item, so equals alone decides whether the content
	 * changed.
	 */
	override fun isSameItemAs(other: ItemViewModel): Boolean {
		return other is EmptyItemViewModel
	}

	override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
		// Clearing first keeps extras bound by an earlier item from carrying over onto this row.
		itemBinding.clearExtras()
		itemBinding[BR.ignored] = R.layout.list_item__empty
		itemBinding.bindExtra(BR.paddingTop, paddingTop)
		itemBinding.bindExtra(BR.paddingStart, paddingStart)
		itemBinding.bindExtra(BR.paddingBottom, paddingBottom)
		itemBinding.bindExtra(BR.paddingEnd, paddingEnd)
		itemBinding.bindExtra(BR.titleTextResource, title)
		itemBinding.bindExtra(BR.messageTextResource, message)
		itemBinding.bindExtra(BR.iconResource, icon)
		itemBinding.bindExtra(BR.secondMessageTextResource, secondMessage)
		itemBinding.bindExtra(BR.secondIconResource, secondIcon)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EmptyItemViewModel) return false
		// All nine stored fields take part, so a change to any text, icon or padding side makes
		// two rows unequal.
		return title == other.title &&
				message == other.message &&
				icon == other.icon &&
				secondMessage == other.secondMessage &&
				secondIcon == other.secondIcon &&
				paddingTop == other.paddingTop &&
				paddingStart == other.paddingStart &&
				paddingBottom == other.paddingBottom &&
				paddingEnd == other.paddingEnd
	}

	override fun hashCode(): Int {
		// The multiply-by-31 chain follows the order of equals. Int overflow simply wraps, which
		// still gives a valid hash.
		return (((((((title.hashCode() * 31 + message.hashCode()) * 31 + icon.hashCode()) * 31 +
				secondMessage.hashCode()) * 31 + secondIcon.hashCode()) * 31 + paddingTop.hashCode()) * 31 +
				paddingStart.hashCode()) * 31 + paddingBottom.hashCode()) * 31 + paddingEnd.hashCode()
	}

}
