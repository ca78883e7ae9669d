/*
 * Estimates, before any list row is laid out, the tallest block of text among a list of feed
 * items, so a whole section can be given one height. Each public method inflates a detached
 * data-binding layout for its item type once, then, for every item, measures each text view's
 * wrapped height with maxHeightWithText at a width taken from display metrics or dimension
 * resources. It sums those heights per item, keeps the largest total across items and adds
 * paddings or margins read from the inflated views. An empty list returns -1, which no measured
 * height can produce since every measured part is zero or more.
 */
package dk.dr.radio.ui.feedscreen

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import dk.dr.radio.R
import dk.dr.radio.databinding.FeedMusicHeroItemBinding
import dk.dr.radio.databinding.FeedMusicLargeSpotItemBinding
import dk.dr.radio.databinding.PodcastHeroItemBinding
import dk.dr.radio.databinding.PodcastSimpleItemBinding
import dk.dr.radio.ui.feedscreen.podcast.TextsForHeroItem
import dk.dr.radio.ui.feedscreen.podcast.TextsForSimpleBrowseItem

import kotlin.math.max

class LayoutHeightCalculation {
    companion object{

        /**
         * With a null parent and attachToParent false, the views are never attached and the root
         * view's own layout attributes are dropped, so only child views' layout params, paddings
         * and text attributes can feed the measurement.
         */
        private fun <T: ViewDataBinding> getLayout(context: Context, @LayoutRes layoutId: Int): T {
            val inflater = LayoutInflater.from(context)
            return DataBindingUtil.inflate(inflater, layoutId, null, false)
        }

        fun getHeightOfTextsHeroPodcastSection(applicationContext: Context, textList: List<TextsForHeroItem>): Int {
            if (textList.isEmpty()) return -1

            val resources = applicationContext.resources

            val layout = getLayout<PodcastHeroItemBinding>(applicationContext, R.layout.podcast_hero_item)

            var height = 0
            for (texts in textList){
                // Screen width minus a 24dp margin on each side. For example, a 1080 px screen
                // where margin_24 resolves to 72 px gives 1080 − 2·72 = 936 px.
                val requestedWidth = resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.margin_24)
                val heightForHeader = layout.header.maxHeightWithText(texts.title, requestedWidth)
                val heightForSeries = layout.seriesTitle.maxHeightWithText(texts.seriesTitle ?: "", requestedWidth)
                val heightForDescription = layout.description.maxHeightWithText(texts.description ?: "", requestedWidth)
                // The series title's top padding counts only when the series text is non-empty,
                // because an empty text measures as 0. The header's top margin falls back to 0
                // when its params are not margin params. Example: header 120, series 0,
                // description 200, description paddingTop 24, header margin 16 gives 360.
                height = max(height,
                    heightForHeader + heightForSeries + heightForDescription + layout.description.paddingTop + ((layout.header.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + if(heightForSeries > 0) layout.seriesTitle.paddingTop else 0
                )
            }

            return height
        }

        /**
         * Same pattern for the music hero row. The series title is measured with layout.header, so
         * it gets the header's font, line and ellipsize settings.
         */
        fun getHeightOfTextsHeroMusicSection(applicationContext: Context, textList: List<TextsForHeroItem>): Int {
            if (textList.isEmpty()) return -1

            val resources = applicationContext.resources

            val layout = getLayout<FeedMusicHeroItemBinding>(applicationContext, R.layout.feed_music_hero_item)

            var height = 0
            for (texts in textList){
                val heightForHeader = layout.header.maxHeightWithText(texts.title,
                    resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.margin_24)
                )
                val heightForSeries = layout.header.maxHeightWithText(texts.seriesTitle ?: "",
                    resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.margin_24)
                )
                val heightForDescription = layout.description.maxHeightWithText(texts.description ?: "",
                    resources.displayMetrics.widthPixels - 2 * resources.getDimensionPixelSize(R.dimen.margin_24)
                )
                height = max(height,
                    heightForHeader + heightForSeries + heightForDescription
                )
            }

            // Description padding is added once after taking the maximum. Because it is the same
            // for every item, this equals adding it inside the loop.
            return height + layout.description.paddingTop
        }

        fun getHeightOfTextSpotMusicSection(applicationContext: Context, textList: List<TextsForHeroItem>): Int {
            if (textList.isEmpty()) return -1

            val resources = applicationContext.resources

            val layout = getLayout<FeedMusicLargeSpotItemBinding>(applicationContext, R.layout.feed_music_large_spot_item)

            var height = 0
            for (texts in textList){

                // Width is the fixed spot card width minus margin_8, not the screen width. For
                // example, 400 px − 24 px = 376 px for every item.
                val heightForHeader = layout.header.maxHeightWithText(texts.title,
                    resources.getDimensionPixelSize(R.dimen.feedSpotListItemWidth) - resources.getDimensionPixelSize(R.dimen.margin_8)
                )
                val heightForSeries = layout.seriesHeader.maxHeightWithText(texts.seriesTitle ?: "",
                    resources.getDimensionPixelSize(R.dimen.feedSpotListItemWidth) - resources.getDimensionPixelSize(R.dimen.margin_8)
                )
                val heightForDescription = layout.description.maxHeightWithText(texts.description ?: "",
                    resources.getDimensionPixelSize(R.dimen.feedSpotListItemWidth) - resources.getDimensionPixelSize(R.dimen.margin_8)
                )
                // A margin_8 gap is counted only when a series title is present.
                height = max(height,
                     heightForHeader + heightForSeries + heightForDescription + if(heightForSeries > 0) resources.getDimensionPixelSize(R.dimen.margin_8) else 0
                )
            }


            // The description's top padding is added twice to the largest item total.
            return height + layout.description.paddingTop +  layout.description.paddingTop
        }

        /**
         * Browse rows use the fixed simpleWidth with no margin subtracted. The series title is
         * measured with the description view's text attributes.
         */
        fun getHeightOfTextsBrowseSection(applicationContext: Context, textList: List<TextsForSimpleBrowseItem>): Int {
            if (textList.isEmpty()) return -1

            val resources = applicationContext.resources

            val layout = getLayout<PodcastSimpleItemBinding>(applicationContext, R.layout.podcast_simple_item)

            var height = 0
            for (texts in textList){
                val heightForHeader = layout.header.maxHeightWithText(texts.title,
                    resources.getDimensionPixelSize(R.dimen.simpleWidth)
                )
                val heightForSeries = layout.description.maxHeightWithText(texts.seriesTitle ?: "",
                    resources.getDimensionPixelSize(R.dimen.simpleWidth)
                )

                height = max(height,
                    heightForHeader + heightForSeries
                )
            }

            return height + layout.description.paddingTop
        }
    }
}
