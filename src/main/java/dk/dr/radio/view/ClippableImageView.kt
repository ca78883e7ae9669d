/*
 * Draws an image with a rectangle cut out wherever an anchor view sits, so the anchor's area stays
 * unpainted. Assigning clipView moves a layout listener from the old anchor to the new one, and
 * each bounds change stores the anchor's rectangle and triggers a redraw. onDraw converts that
 * rectangle into this view's own coordinates and clips it out before the normal shaped drawing.
 */
package dk.dr.radio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import java.lang.ref.WeakReference
import kotlin.properties.Delegates

/**
 * A custom ShapeableImageView that clips (excludes)
 * the region of its anchor view.
 */
public class ClippableImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
) : ShapeableImageView(
        context,
        attrs,
        defStyle,
) {
	public var clipView: View? by Delegates.observable(null) { _, _, newView ->
		previousView?.get()?.removeOnLayoutChangeListener(onLayoutChangeListener)
		previousView = WeakReference(newView)
		newView?.apply {
			// Removing first keeps the listener from being registered twice when the same view is
			// assigned again.
			removeOnLayoutChangeListener(onLayoutChangeListener)
			// Bounds are read right away only when they are final; otherwise the listener delivers
			// them after the next layout.
			if (isLaidOut && !isLayoutRequested) {
				updateClipRectangle(left, top, right, bottom)
			}
			addOnLayoutChangeListener(onLayoutChangeListener)
		}
	}
	
	private var previousView: WeakReference<View>? = null
	
	private val clipRectangle = Rect()
	private val buffer = Rect()
	
	private val onLayoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
		updateClipRectangle(left, top, right, bottom)
	}
	
	override fun onDraw(canvas: Canvas) {
		// The anchor's bounds are in its parent's coordinates, so subtracting this view's left and
		// top shifts them here: an anchor at left 100 over this view at left 40 clips from x 60.
		buffer.left = clipRectangle.left - left
		buffer.top = clipRectangle.top - top
		buffer.right = clipRectangle.right - left
		buffer.bottom = clipRectangle.bottom - top
		canvas.save()
		// Until bounds arrive the rectangle is 0,0,0,0 and empty, so nothing is clipped.
		if (!clipRectangle.isEmpty) {
			canvas.clipOutRect(buffer)
		}
		super.onDraw(canvas)
		canvas.restore()
	}
	
	private fun updateClipRectangle(newLeft: Int, newTop: Int, newRight: Int, newBottom: Int) {
		if (clipRectangle.left != newLeft
				|| clipRectangle.top != newTop
				|| clipRectangle.right != newRight
				|| clipRectangle.bottom != newBottom) {
			clipRectangle.set(newLeft, newTop, newRight, newBottom)
			// Redraws only on a real change, so repeated layouts with the same bounds cost
			// nothing.
			invalidate()
		}
	}
}
