/*
 * Runs a guided spotlight tour over a ViewGroup: each bound item is inflated into an overlay
 * layout through an ItemBinding and paired with an anchor view found by id inside that ViewGroup.
 * The binding adapter creates one FeatureHighlight per ViewGroup and keeps it in a view tag. Later
 * bindings only move the existing spotlight to the requested index. FeatureHighlight builds the
 * Spotlight in its init block and finishes it when the view-tree lifecycle is destroyed or an
 * anchor view can't be found. When the tour ends, it clears the tag and animates scrollY back to
 * where it was at start.
 */
package dk.dr.radio.databinding

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.Property
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.OnTargetListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import dk.dr.radio.R
import dk.dr.radio.extension.findParentById
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.removeTag
import dk.dr.radio.resource.ColorResource
import kotlin.time.Duration.Companion.milliseconds
import me.tatarka.bindingcollectionadapter2.ItemBinding

object FeatureHighlightBindingAdapters {

    @JvmStatic
    @BindingAdapter(
        value = ["featureHighlightItemBinding", "featureHighlightItems", "featureHighlightItemIds", "featureHighlightParentId", "featureHighlightCurrentItem"],
        requireAll = false
    )
    /**
     * A tour is created only when all bindings are present, items are non-empty, currentItem is
     * non-negative and no tour is tagged yet, so rebinding never rebuilds it. Example: first bind
     * with 0 creates it and, as currentIndex is -1, calls start(0); a later bind with 1 calls
     * show(1); binding the same index again does nothing.
     */
    fun <T> ViewGroup.setFeatureHighlight(
        itemBinding: ItemBinding<in T>?,
        items: Iterable<T>?,
        itemIds: ItemIds<in T>?,
        parentId: Int?,
        currentItem: Int
    ) {
        if (itemBinding != null && items != null && items.isNotEmpty() && itemIds != null) {
            if (currentItem >= 0 && getTag(R.id.data_binding__view_group__feature_highlight) == null) {
                setTag(
                    R.id.data_binding__view_group__feature_highlight,
                    FeatureHighlight(
                        R.id.data_binding__view_group__feature_highlight,
                        this,
                        itemBinding,
                        items,
                        itemIds,
                        parentId
                    )
                )
            }
        }
        (getTag(R.id.data_binding__view_group__feature_highlight) as FeatureHighlight<*>?)?.spotlight?.also { spotlight ->
            if (spotlight.currentIndex != currentItem) {
                when (spotlight.currentIndex) {
                    -1 -> spotlight.start(currentItem)
                    else -> spotlight.show(currentItem)
                }
            }
        }
    }

    /**
     * Property built on the getScrollY/setScrollY accessors so ObjectAnimator can animate a
     * ViewGroup's scroll.
     */
    private val SCROLL_Y_PROPERTY = Property.of(
        ViewGroup::class.java,
        Int::class.javaPrimitiveType!!,
        "scrollY"
    )

    private class FeatureHighlight<T>(
        private val tagId: Int,
        private val viewGroup: ViewGroup,
        private val itemBinding: ItemBinding<in T>,
        items: Iterable<T>,
        private val itemIds: ItemIds<in T>,
        parentId: Int?
    ) {
        private val context: Context
            get() = viewGroup.context
        private val resources: Resources
            get() = viewGroup.resources

        // Reused output array for getLocationInWindow, holding x then y.
        private val buffer = IntArray(2)

        private val overlayHeights = SparseIntArray()

        // Looked up on first use only, on the UI thread; if none is found, no lifecycle observer
        // is added and overlay bindings get no lifecycle owner.
        private val viewTreeLifecycleOwner by lazy(LazyThreadSafetyMode.NONE) {
            viewGroup.findViewTreeLifecycleOwner()
        }

        private val onTargetListener = object : OnTargetListener {
            override fun onStarted() {
            }

            override fun onEnded() {
            }
        }

        private val onSpotlightListener = object : OnSpotlightListener {
            // Scroll position captured at start so onEnded can animate back to it.
            private var initialScrollY = 0;

            override fun onStarted() {
                viewTreeLifecycleOwner?.lifecycle?.addObserver(lifecycleDestroyedFinisher)
                initialScrollY = viewGroup.scrollY
            }

            override fun onEnded() {
                viewTreeLifecycleOwner?.lifecycle?.removeObserver(lifecycleDestroyedFinisher)
                // Clearing the tag lets a later binding create a fresh tour.
                viewGroup.removeTag(tagId)
                ObjectAnimator.ofInt(viewGroup, SCROLL_Y_PROPERTY, viewGroup.scrollY, initialScrollY)
                    .start()
            }

            private val lifecycleDestroyedFinisher = object : DefaultLifecycleObserver {
                // Finishing the spotlight here runs onEnded, which clears the tag and restores the
                // scroll.
                override fun onDestroy(owner: LifecycleOwner) {
                    owner.lifecycle.removeObserver(this)
                    spotlight.finish()
                }
            }
        }

        // Must be declared above the init block: property initializers run in order, and init
        // calls buildTarget, which reads this value.
        val verticalOffset = resources.getDimensionPixelSize(R.dimen.keyline_16)

        private fun buildTarget(index: Int, item: T): Target {
            // onItemBind selects the layout and variable for this index, so it must precede
            // layoutRes and bind.
            itemBinding.onItemBind(index, item)
            // Inflated against viewGroup only for layout params and not attached; the root becomes
            // the target's overlay.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), itemBinding.layoutRes(), viewGroup, false)
            binding.root.also { root ->
                if (root.isLaidOut && !root.isLayoutRequested) {
                    // Each overlay's height is recorded by index, right away if already laid out,
                    // otherwise on its first layout change, after which the listener removes
                    // itself.
                    overlayHeights.put(index, root.height)
                } else {
                    root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            overlayHeights.put(index, v.height)
                        }
                    })
                }
            }
            binding.lifecycleOwner = viewTreeLifecycleOwner
            itemBinding.bind(binding, item)
            return Target.Builder()
                .setAnchor {
                    getAnchorBounds(index, item)
                }
                .setShape(
                    RoundedRectangle(
                        cornerRadius = resources.getDimension(R.dimen.keyline_2),
                        duration = 400.milliseconds
                    )
                )
                .setOverlay(binding.root)
                .setVerticalOffset(verticalOffset)
                .setOnTargetListener(onTargetListener)
                .build()
        }

        // Finishes the spotlight when the anchor view can no longer be found
        private fun getAnchorBounds(index: Int, item: T): Rect =
            viewGroup.findViewById<View>(itemIds(index, item))?.let { view ->
                view.getLocationInWindow(buffer)
                // Bounds are in window coordinates, matching the spotlight overlay.
                Rect(
                    buffer[0],
                    buffer[1],
                    buffer[0] + view.width,
                    buffer[1] + view.height
                )
            } ?: run {
                // Returns an empty rectangle after finishing so the builder still gets a value.
                spotlight.finish()
                Rect()
            }

        // lateinit because getAnchorBounds and the lifecycle observer refer to it before init
        // assigns it; both only run after construction.
        lateinit var spotlight: Spotlight

        init {
            spotlight = Spotlight
                .Builder(context)
                .setFinishOnTouchOutsideOfCurrentTarget(false)
                .setFinishOnBackPress(true)
                .setTargets(
                    items
                        .mapIndexed(::buildTarget)
                )
                .setBackgroundColor(
                    ColorResource.fromThemeRes(R.attr.colorDRSurfaceOverlaySecondary).asColor(context)
                )
                .apply {
                    // With a parentId, the container is the ancestor with that id, and none is set
                    // if no such ancestor is found; without one, the activity's content view is
                    // used.
                    if (parentId != null) {
                        viewGroup.findParentById(parentId)?.let { setContainer(it) }
                    } else {
                        setContainer(viewGroup.rootView.findViewById<View>(android.R.id.content) as ViewGroup)
                    }
                }
                .setOnSpotlightListener(onSpotlightListener)
                .build()
        }
    }

    /**
     * Maps a position and item to the id of the anchor view that the spotlight highlights for it.
     */
    fun interface ItemIds<T> {
        @IdRes
        operator fun invoke(position: Int, item: T): Int
    }
}
