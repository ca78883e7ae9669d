/*
 * A selectable list row with a text, an accessibility description and a checked flag. Its bind
 * method fills the list_item__checked layout through data-binding extras. Clicks on the row are
 * forwarded to the supplied lambda.
 */
package dk.dr.radio.core.ui.model

import android.view.View

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

class CheckedItemViewModel(
	private val text: TextResource,
	private val contentDescription: TextResource = text,
	private val checked: Boolean,
	private val onClickListener: () -> Unit = { }
) : BaseItemViewModel {

	// Only the text and the description identify the row, so a row whose checked flag flips still
	// counts as the same item. equals, which also compares checked, then reports that its content
	// changed.
	override fun isSameItemAs(other: ItemViewModel): Boolean {
		return other is CheckedItemViewModel &&
				text == other.text &&
				contentDescription == other.contentDescription
	}

	override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
		// Clearing first keeps extras bound by an earlier item from carrying over onto this row.
		itemBinding.clearExtras()
		itemBinding[BR.ignored] = R.layout.list_item__checked
		itemBinding.bindExtra(BR.textResource, text)
		itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
		itemBinding.bindExtra(BR.checked, checked)
		// A new View.OnClickListener wraps the lambda on each bind. The default lambda does
		// nothing.
		itemBinding.bindExtra(BR.onClickListener, View.OnClickListener { onClickListener() })
	}

	// The click listener is left out of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CheckedItemViewModel) return false
		return text == other.text &&
				contentDescription == other.contentDescription &&
				checked == other.checked
	}

	override fun hashCode(): Int {
		return (text.hashCode() * 31 + contentDescription.hashCode()) * 31 + checked.hashCode()
	}

}
