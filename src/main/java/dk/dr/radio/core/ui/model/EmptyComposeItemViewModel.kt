/*
 * A list item that draws an empty-state message in Compose instead of an XML layout. bind gives
 * the list_item__compose layout a ComposeInvocation that renders EmptyState inside DRTheme. The
 * text resources are resolved to strings inside that composition.
 */
package dk.dr.radio.core.ui.model

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding

import io.brivafen.mvvm.list.ItemViewModel

import java.util.Objects

import me.tatarka.bindingcollectionadapter2.ItemBinding

internal class EmptyComposeItemViewModel(
	private val titleTextResource: TextResource,
	private val messageTextResource: TextResource,
	private val iconResource: Int?,
	private val actionTextResource: TextResource,
	private val actionOnClickListener: () -> Unit
) : BaseItemViewModel {

	/**
	 * The id hashes the four display fields and leaves out the listener, so equal content gives an
	 * equal id. A null icon hashes as 0 inside Objects.hash. The Int result is widened to Long, so
	 * the id stays within Int range and can be negative.
	 */
	override val stableId: Long
		get() = Objects.hash(titleTextResource, messageTextResource, iconResource, actionTextResource).toLong()

	/**
	 * Any two instances count as the same item, so a diff uses equals to decide whether the
	 * content changed.
	 */
	override fun isSameItemAs(other: ItemViewModel): Boolean {
		return other is EmptyComposeItemViewModel
	}

	override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
		itemBinding[BR.ignored] = R.layout.list_item__compose
		itemBinding.bindExtra(BR.composeInvocation, ComposeInvocation {
			DRTheme {
				// Empty title or action text becomes null before it reaches EmptyState. The
				// message is passed even when empty.
				val title = titleTextResource.asText().toString().takeIf { it.isNotEmpty() }
				val message = messageTextResource.asText().toString()
				val action = actionTextResource.asText().toString().takeIf { it.isNotEmpty() }

				EmptyState(
					description = message,
					modifier = Modifier
						.fillMaxWidth().horizontalPadding()
						.padding(top = 150.dp),
					icon = iconResource,
					title = title,
					buttonText = action,
					onButtonClick = actionOnClickListener
				)
			}
		})
	}

	// The action listener is left out of equality
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EmptyComposeItemViewModel) return false
		return messageTextResource == other.messageTextResource &&
				titleTextResource == other.titleTextResource &&
				iconResource == other.iconResource &&
				actionTextResource == other.actionTextResource
	}

	override fun hashCode(): Int {
		// The fields are combined in the same order that equals compares them, and a null icon
		// contributes 0.
		return ((messageTextResource.hashCode() * 31 + titleTextResource.hashCode()) * 31 +
				(iconResource?.hashCode() ?: 0)) * 31 + actionTextResource.hashCode()
	}

}
