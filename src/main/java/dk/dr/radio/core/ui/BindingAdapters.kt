/*
 * Data binding adapters that turn layout attributes into view calls: booleans into visibility,
 * keyboard state or a fade-in, resource ids into backgrounds, margins and images, and string lists
 * into tabs. ViewPager2 page and TabLayout selection get two-way binding, where a change listener
 * tells data binding to read the current position back through the matching inverse adapter. Image
 * attributes become a URL, through either ImageHelper or ApiManager.buildImageUri, and all of them
 * end in loadImageOnView, which queues a Coil request on the shared ApiManager.imageLoader.
 */
package dk.dr.radio.core.ui

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.viewpager2.widget.ViewPager2

import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.target

import com.google.android.material.tabs.TabLayout

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.image.ImageInfo
import dk.dr.radio.core.ui.tab.DRTabLayout
import dk.dr.radio.core.util.ImageHelper

import io.brivafen.utils.hideKeyboard
import io.brivafen.utils.showKeyboard

import timber.log.Timber

/**
 * Shared binding adapters used by one or more ViewModels
 * */

@BindingAdapter("isVisible")
fun setIsVisible(view: View, value: Boolean){
    // GONE also removes the view from layout, unlike isNotInvisible below, which keeps its space.
    view.visibility = if(value) View.VISIBLE else View.GONE
}

@BindingAdapter("isNotInvisible")
fun setIsNotInvisible(view: View, value: Boolean){
    view.visibility = if(value) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter("drawableEnd")
fun setDrawableEndCompat(textView: TextView, drawable: Drawable?) {
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

@BindingAdapter("showKeyboard")
fun View.showKeyboard(value: Boolean){
    // True calls the imported showKeyboard on this view and false calls hideKeyboard, so one
    // binding both opens and closes the keyboard.
    if(value){
        showKeyboard()
    } else {
        hideKeyboard()
    }
}

@BindingAdapter("isReadyToShow")
fun isReadyToShow(view: View, value: Boolean) {
    // A false value never fades the view back out; the view keeps whatever alpha it already has.
    if (value && view.alpha == 0f) {
        //Fade in only views that are still fully transparent
        ObjectAnimator.ofFloat(view, "alpha", view.alpha, 1f).apply {
            // Fades to fully opaque over 500 ms, after a 100 ms delay.
            duration = 500
            startDelay = 100
        }.start()
    }
}

@BindingAdapter("backgroundResource")
fun setBackgroundResource(view: View, value: Int) = view.setBackgroundResource(value)

@BindingAdapter("viewpager2PageAttrChanged")
fun setViewPager2TwoWayBinding(view: ViewPager2, listener: InverseBindingListener) {
    view.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            //Only notify while the pager holds at most one child view
            if (view.childCount <= 1)
                // Fires the inverse listener so data binding reads currentItem back through
                // getViewPager2Page.
                listener.onChange()
        }
    })
}

@BindingAdapter("viewpager2Page")
fun setViewPager2Page(view: ViewPager2, value: Int, smoothScroll: Boolean) {
    // Skipping the page the pager already shows means a value just read back from it does not
    // scroll it again.
    if (view.currentItem != value)
        view.setCurrentItem(value, smoothScroll)
}

@InverseBindingAdapter(attribute = "viewpager2Page", event = "viewpager2PageAttrChanged")
fun getViewPager2Page(view: ViewPager2): Int = view.currentItem

/**
 * With no imageLoader set, nothing is queued and the view keeps its current content. A placeholder
 * of -1, the default, means no fallback or error drawable.
 */
private fun loadImageOnView(view: ImageView, imageUrl: String?, placeholderRes: Int = -1) {
    ApiManager.imageLoader?.let {
        val builder = ImageRequest.Builder(view.context).data(imageUrl).target(view)
        if (placeholderRes != -1) {
            val drawable = AppCompatResources.getDrawable(view.context, placeholderRes)
            // The same drawable is shown when the URL is null and when the load fails.
            builder.fallback(drawable)
            builder.error(drawable)
        }
        it.enqueue(builder.build())
    }
}

@BindingAdapter("onTabSelected")
fun setOnTabSelectedListener(view: TabLayout, listener: InverseBindingListener) {
    view.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) { /** Ignored*/ }
        override fun onTabUnselected(tab: TabLayout.Tab?) { /** Ignored*/ }
        override fun onTabSelected(tab: TabLayout.Tab?) { listener.onChange() }
    })
}

@BindingAdapter("tabSelected")
fun setTabSelected(view: TabLayout, value: Int) {
    if (view.selectedTabPosition != value)
        // An index out of range makes getTabAt return null, so no tab changes.
        view.getTabAt(value)?.select()
}

@InverseBindingAdapter(attribute = "tabSelected")
fun getTabSelected(view: TabLayout): Int {
    // TabLayout reports -1 when no tab is selected.
    return view.selectedTabPosition
}

@BindingAdapter("tabTitles")
fun setTabLayoutTitles(tabLayout: TabLayout, tabTitles: List<String>) {
    // Tabs are added only while the layout is empty, so a later list, even a different one,
    // changes nothing.
    if (tabLayout.tabCount > 0)
        return //TabLayout has already been set up, dont do it again
    tabTitles.forEach { title ->
        tabLayout.addTab(tabLayout.newTab().setText(title))
    }
}

@BindingAdapter("tabTitlesAndSubTitles")
fun setTabLayoutTitleAndSubTitles(tabLayout: DRTabLayout, tabTitlesAndSubTitles: List<Pair<String, String>>) {
    // Titles go first so the tabs exist before their subtitles are passed to the DRTabLayout.
    setTabLayoutTitles(tabLayout, tabTitlesAndSubTitles.map { pair -> pair.first })
    tabLayout.updateTabsSubTitles(tabTitlesAndSubTitles.map { pair -> pair.second })
}

@BindingAdapter("tertiarySrc")
fun setImageResource(imageView: ImageView, resId: Int) {
    imageView.setImageResource(resId)
}

@BindingAdapter("imageUrl", "imageUrlWidth", "imageUrlHeight")
fun loadImageUrl(imageView: ImageView, imageInfo: List<ImageInfo>?, width: Float, height: Float) {
    // A null list loads nothing; the float sizes are cut to whole pixels before a URL is chosen.
    imageInfo?.let {
        loadImageOnView(
            view = imageView,
            imageUrl = ImageHelper.getImageUrlWithWidth(width.toInt(), height.toInt(), imageInfo)
        )
    }
}

@BindingAdapter("imageAsset", "imageUrlWidth", "imageUrlHeight")
fun loadImageAsset(imageView: ImageView, imageInfo: List<ImageAsset>?, width: Float, height: Float) {
    // Height 0 asks for a 16:9 image with the height derived from the width, so width 320 gives
    // 320 / 1.777… = 180. Any other height is used as given and asked for as 1:1.
    val imageHeight = if (height == 0f) width / (16f / 9f) else height
    val aspectRatio = if (height == 0f) "16:9" else "1:1"
    val url = ApiManager.buildImageUri(
        imageAssets = imageInfo,
        width = width.toInt(),
        height = imageHeight.toInt(),
        aspectRatio = aspectRatio
    )
    Timber.d("\uD83E\uDDA0 loadImageAsset $url")
    loadImageOnView(imageView, url)
}

@BindingAdapter("imageAsset", "imageUrlWidth", "imageUrlHeight", "drPlaceholder")
fun loadImageAssetWithFallback(
    imageView: ImageView,
    imageInfo: List<ImageAsset>?,
    width: Float,
    height: Float,
    placeHolderResource: Int
) {
    val imageHeight = if (height == 0f) width / (16f / 9f) else height
    val aspectRatio = if (height == 0f) "16:9" else "1:1"
    val url = ApiManager.buildImageUri(
        imageAssets = imageInfo,
        width = width.toInt(),
        height = imageHeight.toInt(),
        aspectRatio = aspectRatio
    )
    // Unlike loadImageAsset, this passes the given resource, which is shown on a null URL or a
    // failed load.
    loadImageOnView(imageView, url, placeHolderResource)
}

@BindingAdapter(value = ["longPressTapListener"])
fun setLongPressListener(view: View, listener: (() -> Boolean)?) {
    // A null listener leaves any existing long-click listener in place.
    listener?.let {
        view.setOnLongClickListener {
            // The listener's result is returned as the long click's consumed flag.
            listener()
        }
    }
}

@BindingAdapter(value = ["onTextSelectedListener"])
fun setOnTextSelectedListener(view: View, touchListener: GestureDetector.SimpleOnGestureListener) {
    val gestureDetector = GestureDetector(view.context, touchListener)
    // Every touch goes to the detector, and its result tells the view whether the event was
    // consumed.
    view.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
}

@get:BindingAdapter(value = ["isTextTruncated"])
val Button.isTextTruncated: Boolean get() {
    this.text ?: return false
    this.layout ?: return false
    // No laid-out lines gives false; otherwise only the last line is checked for ellipsized
    // characters.
    with(this.layout.lineCount) {
        return (this > 0 && this@isTextTruncated.layout.getEllipsisCount(this - 1) > 0)
    }
}

@BindingAdapter("topMarginRes")
fun setMarginTop(view: TextView, @DimenRes dimension: Int){
    // The cast throws unless the parent gives this view margin layout params.
    val marginParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
    marginParams.topMargin = view.resources.getDimension(dimension).toInt()
    // Assigning the params back makes the view request a new layout with the changed margin.
    view.layoutParams = marginParams
}
