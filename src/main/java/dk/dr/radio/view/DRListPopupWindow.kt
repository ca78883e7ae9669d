/*
 * Shows a list popup that can size itself to its content and dims the screen behind it. setWidth
 * and setHeight note whether wrap-content was asked for, and show first displays the popup
 * normally, then measures every adapter item plus the prompt view and shows again with the
 * measured pixel size. When the prompt is data-bound, a one-shot rebind callback repeats show once
 * binding finishes, so the size follows the bound content.
 */
package dk.dr.radio.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import dk.dr.radio.R
import kotlin.properties.Delegates

class DRListPopupWindow(context: Context) : ListPopupWindow(context) {
	private var wantsWidthWrapContent = false
	private var wantsHeightWrapContent = false
	
	/**
	 * -1 means no limit; an assignment equal to the current value is rejected.
	 */
	var minPopupWidth: Int by Delegates.vetoable(-1) { _, oldValue, newValue -> oldValue != newValue }
		private set
	
	var maxPopupWidth: Int by Delegates.vetoable(-1) { _, oldValue, newValue -> oldValue != newValue }
		private set
	
	lateinit var context: Context
		private set
	
	private var backgroundPadding: Int = 0
	private var adapter: ListAdapter? = null
	var prompt: View? = null
		private set
	
	init {
		init(context)
	}
	
	private fun init(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) {
		this.context = context
	}
	
	override fun setAdapter(adapter: ListAdapter?) {
		if (this.adapter == adapter) return
		super.setAdapter(adapter)
		this.adapter = adapter
	}
	
	override fun setWidth(width: Int) {
		super.setWidth(width)
		// The wrap-content request is remembered because show later replaces it with a measured
		// pixel width.
		this.wantsWidthWrapContent = width == ViewGroup.LayoutParams.WRAP_CONTENT
		// Added to the measured content width, so it starts at zero for each new width.
		backgroundPadding = 0
	}
	
	override fun setHeight(height: Int) {
		super.setHeight(height)
		this.wantsHeightWrapContent = height == ViewGroup.LayoutParams.WRAP_CONTENT
	}
	
	override fun show() {
		// The first show creates the list view that measurement needs, which is why the non-null
		// assertion below holds.
		super.show()
		dim()
		if (wantsWidthWrapContent || wantsHeightWrapContent) {
			val (width, height) = measureItemsDimensions()
			if (wantsWidthWrapContent)
				super.setWidth(width)
			if (wantsHeightWrapContent)
				super.setHeight(height)
			// Showing again while visible applies the measured width and height.
			super.show()
		}
	}
	
	override fun setPromptView(prompt: View?) {
		super.setPromptView(prompt)
		this.prompt = prompt
	}
	
	
	private fun measureItemsDimensions(): Pair<Int, Int> {
		// A negative limit falls back to the screen size.
		val maxWidth = maxPopupWidth.takeIf { it >= 0 } ?: context.resources.displayMetrics.widthPixels
		val maxHeight = maxPopupWidth.takeIf { it >= 0 } ?: context.resources.displayMetrics.heightPixels
		val adapter = this.adapter
		val listView = this.getListView()!!
		
		// extra height added for each item
		val keyline8 = context.resources.getDimensionPixelSize(R.dimen.keyline_8)
		val dividerHeight = listView.dividerHeight
		
		val uncheckedItem = 0
		val contentSize = run {
			// Width starts at minPopupWidth but not below 0, height at one divider.
			var itemsSize = Pair(minPopupWidth.coerceAtLeast(uncheckedItem), listView.dividerHeight)
			val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
			val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
			if (adapter != null) {
				// Holds one view per item type so getView can reuse it instead of inflating every
				// row.
				val itemViewTypeCache = mutableMapOf<Int, View>()
				for (position in 0 until adapter.count) {
					val itemType = adapter.getItemViewType(position)
					
					val itemView = adapter.getView(position, itemViewTypeCache[itemType], listView)
					
					itemView?.let {
						itemViewTypeCache[itemType] = itemView
						it.measure(widthMeasureSpec, heightMeasureSpec)
						it.measuredWidth to it.measuredHeight
					}?.let { (itemWidth, itemHeight) ->
						val (width, height) = itemsSize
						if (itemWidth > width)
							itemsSize = itemsSize.copy(first = itemWidth)
						// Each item adds its height plus keyline_8 minus one divider: with divider
						// 2, keyline 24 and two 48-pixel rows, height goes 2, 72, 142.
						itemsSize = itemsSize.copy(second = height + itemHeight - dividerHeight + keyline8)
					}
				}
			}
			prompt?.also { prompt ->
				DataBindingUtil.getBinding<ViewDataBinding>(prompt)?.apply {
					// Fires on the next binding, removes itself and shows again so the popup is
					// remeasured with bound content.
					addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
						override fun onBound(binding: ViewDataBinding) {
							binding.removeOnRebindCallback(this)
							this@DRListPopupWindow.show()
						}
					})
				}
				prompt.measure(widthMeasureSpec, heightMeasureSpec)
				// The prompt adds its measured height plus one divider.
				itemsSize = itemsSize.copy(second = itemsSize.second + prompt.measuredHeight + dividerHeight)
			}
			itemsSize
		}
		
		// Zero content width falls back to half the limit: content 300 with limit 1080 gives 300,
		// content 0 gives 540.
		val measuredWidth =
				contentSize.first.takeIf { it > uncheckedItem }?.let {
					(it + backgroundPadding).coerceAtMost(maxWidth)
				} ?: (maxWidth / 2)
		
		val measuredHeight =
				contentSize.second.takeIf { it > uncheckedItem }?.let {
					it.coerceAtMost(maxHeight)
				} ?: (maxHeight / 2)
		
		return measuredWidth to measuredHeight
	}
	
	private fun dim() {
		getListView()?.apply {
			
			// Walks up from the list to the first ancestor holding window layout params, the
			// popup's window root, and turns on dimming behind it at the dim_level resource
			// amount.
			generateSequence(this as View) { it.parent as? View }
					.firstNotNullOfOrNull { view ->
						(view.layoutParams as? WindowManager.LayoutParams)
								?.let { viewAsWindow -> view to viewAsWindow }
					}
					?.let { (dimmableOwner, viewAsWindow) ->
						val params = viewAsWindow
						params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
						params.dimAmount = ResourcesCompat.getFloat(dimmableOwner.resources, R.dimen.dim_level)
						dimmableOwner.layoutParams = params
					}
		}
	}
}
