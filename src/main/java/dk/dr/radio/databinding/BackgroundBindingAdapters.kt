/*
 * Lets a data-binding layout paint a per-item background color behind RecyclerView children. The
 * itemBackgroundColor adapter wraps the mapper in an item decoration, swaps out whatever
 * decoration was tracked for this view before, and adds the new one, so a null mapper only removes
 * the old decoration. On each draw pass the decoration asks the mapper for a color for every
 * visible child that has an adapter position. It then resolves that color and fills the child's
 * transformed bounding box with a cached ColorDrawable.
 */
package dk.dr.radio.databinding

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import dk.dr.radio.R
import dk.dr.radio.resource.ColorResource

object BackgroundBindingAdapters {
  @BindingAdapter("itemBackgroundColor")
  @JvmStatic
  fun RecyclerView.setItemBackgroundColor(backgroundMapper: ItemColorMapper?) {
    val decoration = backgroundMapper?.let(::BackgroundItemDecoration)
    // trackListener stores the new decoration under the view tag id and returns the previously
    // stored one, which is removed so rebinding never stacks decorations.
    ListenerUtil.trackListener(
      this,
      decoration,
      R.id.data_binding__recycler_view__decoration__background,
    )?.let(::removeItemDecoration)
    decoration?.let(::addItemDecoration)
  }

  fun interface ItemColorMapper {
    operator fun invoke(adapter: Adapter<out ViewHolder>, position: Int): ColorResource
  }

  private class BackgroundItemDecoration(
    private val backgroundMapper: ItemColorMapper,
  ) : ItemDecoration() {
    private val bounds = Rect()
    /**
     * Keyed by resolved color int, so each distinct color allocates one drawable for the
     * decoration's lifetime.
     */
    private val drawableCache = mutableMapOf<Int, Drawable>()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
      val layoutManager: LayoutManager = parent.layoutManager ?: return
      val adapter: Adapter<out ViewHolder> = parent.adapter ?: return
      c.save()
      for (child: View in parent.children) {
        val adapterPosition = parent.getChildAdapterPosition(child)
        // Children being animated out or not yet bound report NO_POSITION and have no item to ask
        // the mapper about.
        if (adapterPosition == RecyclerView.NO_POSITION) continue
        val color: ColorResource = backgroundMapper(adapter, adapterPosition)
        val colorInt = color.asColor(parent.context)
        val drawable = drawableCache.getOrPut(colorInt) { ColorDrawable(colorInt) }
        // The box includes child transforms such as translation; false leaves decoration insets
        // out of the filled area.
        layoutManager.getTransformedBoundingBox(child, false, bounds)
        drawable.bounds = bounds
        drawable.draw(c)
      }
      c.restore()
    }
  }
}
