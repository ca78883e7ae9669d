/*
 * Describes a list section item that is bound into its parent list and also supplies a title flow,
 * a flow of child items and an ItemBinding for them. That ItemBinding routes each child back
 * through onItemBind, which calls the child's own bind method. Every member has a default, so an
 * implementer overrides only what it uses.
 */
package dk.dr.radio.core.ui.model

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.bind
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

interface CollectionItemViewModel : BaseItemViewModel, OnItemBind<ItemViewModel> {
	val diffConfig: DiffUtil.ItemCallback<ItemViewModel>?
		get() = null

	/**
	 * These getter defaults build a new MutableStateFlow on every access. An implementer that
	 * emits updates must override them with a stored flow, or each reader gets a separate, fixed
	 * flow.
	 */
	val title: StateFlow<TitleItemViewModel>
		get() = MutableStateFlow(TitleItemViewModel())

	val items: StateFlow<List<ItemViewModel>>
		get() = MutableStateFlow(emptyList())

	/**
	 * This default also creates a new ItemBinding on every access, with this object as its
	 * OnItemBind.
	 */
	val itemBinding: ItemBinding<ItemViewModel>
		get() = ItemBinding.of(this)

	override fun onItemBind(itemBinding: ItemBinding<in ItemViewModel>, position: Int, item: ItemViewModel) {
		// Any child that is not a BaseItemViewModel throws NotImplementedError. A mixed list
		// therefore fails at bind time, not when it is built.
		when (item) {
			is BaseItemViewModel -> itemBinding.bind(item)
			else -> throw NotImplementedError("wrong class $item")
		}
	}

	/**
	 * By default every position gets a zero start offset.
	 */
	fun onItemOffsetStart(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>, position: Int): DimensionResource {
		return DimensionResource.ZERO
	}

	val overScrolledLast: MutableStateFlow<Boolean>?
		get() {
			return null
		}

	val overScrolledFirst: MutableStateFlow<Boolean>?
		get() = null

	/**
	 * The default title flow holds an instance built from these defaults: empty text, not
	 * clickable, no handler.
	 */
	class TitleItemViewModel(
		val text: TextResource = TextResource.EMPTY,
		val isClickable: Boolean = false,
		val contentDescription: TextResource = TextResource.EMPTY,
		val onClick: (() -> Unit)? = null
	) {

		// The click handler is left out of equality
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is TitleItemViewModel) return false
			return text == other.text &&
					isClickable == other.isClickable &&
					contentDescription == other.contentDescription
		}

		override fun hashCode(): Int {
			return (text.hashCode() * 31 + isClickable.hashCode()) * 31 + contentDescription.hashCode()
		}

	}

}
