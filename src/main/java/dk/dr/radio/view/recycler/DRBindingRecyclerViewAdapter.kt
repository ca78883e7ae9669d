/*
 * Extends a data-binding RecyclerView adapter so that an optional ViewTypes strategy can remap
 * item view types, and so that each bind first drops the newest rebind callback on the row's
 * binding. getItemViewType asks the strategy for a view type and records which layout it stands
 * for; onCreateBinding and onBindBinding map that view type back to the layout. getItemViewType
 * must therefore run for a view type before bindings use it. Private callback lists are reached by
 * reflection.
 */
package dk.dr.radio.view.recycler

import android.annotation.SuppressLint
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.CallbackRegistry
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class DRBindingRecyclerViewAdapter<T> : BindingRecyclerViewAdapter<T>() {

	/**
	 * When null, view types are the layout ids unchanged and the map below is bypassed.
	 */
	private var viewTypes: ViewTypes<in T>? = null
	/**
	 * Maps each view type returned by the strategy to the layout it came from; filled only by
	 * getItemViewType.
	 */
	private val viewTypeBindingMap = SparseIntArray()

	private var onViewRecycledHandler: ((DRBindingRecyclerViewAdapter<T>, RecyclerView.ViewHolder) -> Unit)? = null

	override fun onCreateViewHolder(binding: ViewDataBinding): RecyclerView.ViewHolder {
		if (binding.root.id > 0) {
			val name = binding.root.resources.getResourceEntryName(binding.root.id)
		}
		return super.onCreateViewHolder(binding)
	}

	// Removes the most recently added rebind callback before binding again
	@SuppressLint("RestrictedApi")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>) {
		var binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)
		// Throws if the holder's view carries no data binding.
		var callbacks = getRebindCallbacks(binding!!)
		val onRebindCallbacks = if (callbacks != null) {
			getCallbacks(callbacks)
		} else {
			null
		}
		val onRebindCallback = if (callbacks == null || onRebindCallbacks == null) {
			null
		} else {
			// An empty callback list yields null, so nothing is removed.
			onRebindCallbacks.lastOrNull()
		}
		onRebindCallback?.let {
			binding.removeOnRebindCallback(onRebindCallback)
		}
		super.onBindViewHolder(holder, position, payloads)
	}


	@Suppress("DEPRECATION")
	override fun onCreateBinding(inflater: LayoutInflater, @LayoutRes layoutId: Int, viewGroup: ViewGroup): ViewDataBinding {
		// SparseIntArray.get returns 0 for a view type not yet recorded by getItemViewType.
		return super.onCreateBinding(inflater, if (viewTypes != null) viewTypeBindingMap.get(layoutId) else layoutId, viewGroup)
	}

	@Suppress("DEPRECATION")
	override fun onBindBinding(binding: ViewDataBinding, variableId: Int, @LayoutRes layoutId: Int, position: Int, item: T) {
		super.onBindBinding(binding, variableId, if (viewTypes != null) viewTypeBindingMap[layoutId] else layoutId, position, item)
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		onViewRecycledHandler?.invoke(this, holder)
	}

	@Suppress("DEPRECATION")
	override fun getItemViewType(position: Int): Int {
		val layoutRes = super.getItemViewType(position)
		return if (viewTypes != null) {
			val viewType = viewTypes!!.getItemViewType(position, getAdapterItem(position), layoutRes)
			// A later put overwrites the entry, so if two layouts share one view type, the last
			// one seen wins.
			viewTypeBindingMap.put(viewType, layoutRes)
			viewType
		} else {
			layoutRes
		}
	}

	internal fun setViewTypes(viewTypes: ViewTypes<in T>?) {
		this.viewTypes = viewTypes
		// Only a null strategy clears the map; swapping in another strategy keeps the older
		// entries.
		if (viewTypes == null) {
			viewTypeBindingMap.clear()
		}
	}

	private companion object {
		private val mRebindCallbacksField: Field
		init {
			// getDeclaredField throws during class initialisation if the field is absent.
			val field = ViewDataBinding::class.java.getDeclaredField("mRebindCallbacks")
			field.isAccessible = true
			mRebindCallbacksField = field
		}
		private fun getRebindCallbacks(binding:ViewDataBinding) : CallbackRegistry<OnRebindCallback<ViewDataBinding>, ViewDataBinding?, Void?>? {
			return mRebindCallbacksField.get(binding) as CallbackRegistry<OnRebindCallback<ViewDataBinding>, ViewDataBinding?, Void?>?
		}


		private val mCallbacksField: Field

		init {
			val field = CallbackRegistry::class.java.getDeclaredField("mCallbacks")
			field.isAccessible = true
			mCallbacksField = field
		}

		private fun <C:Any?, T:Any?, A:Any?> getCallbacks(callbackRegistry:CallbackRegistry<C, T, A>): List<C> {
			return mCallbacksField.get(callbackRegistry) as List<C>
		}
	}

	/**
	 * Given a position, its item and its layout, returns the view type to use for that item.
	 */
	interface ViewTypes<T> {
		@LayoutRes
		fun getItemViewType(position: Int, item: T, @LayoutRes layoutRes: Int): Int
	}
}
