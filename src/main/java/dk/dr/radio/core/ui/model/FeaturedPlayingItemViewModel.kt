/*
 * Describes a featured row showing a title, a subtitle, accessibility text, an optional image and
 * a playing state, with two click callbacks, bound into the featured player layout. Item identity
 * rests on title and subtitle alone. Content equality adds the other displayed values and the
 * player flag, and leaves out the callbacks.
 */
package dk.dr.radio.core.ui.model

import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import java.util.Objects
import me.tatarka.bindingcollectionadapter2.ItemBinding

class FeaturedPlayingItemViewModel(
    private val inPlayer: Boolean,
    private val title: TextResource,
    private val subtitle: TextResource,
    private val contentDescription: TextResource,
    private val image: BaseSpotItemViewModel.Image?,
    private val isPlaying: Boolean,
    private val onBackgroundClickListener: () -> Unit,
    private val onIconClickListener: () -> Unit
) : BaseItemViewModel {
    /**
     * Derived from title, subtitle and image; a null image still hashes, so an item without an
     * image gets its id from the texts alone.
     */
    override val stableId: Long get() = Objects.hash(title, subtitle, image).toLong()

    /**
     * A change of image or playing state keeps the same item, which then goes on to the content
     * check.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean = when {
        other is FeaturedPlayingItemViewModel &&
                other.title == title &&
                other.subtitle == subtitle -> true
        else -> false
    }

    // Content only counts as unchanged outside the player
    override fun isSameContentAs(other: ItemViewModel): Boolean =
        other is FeaturedPlayingItemViewModel && !inPlayer && other == this

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.run {
            set(BR.ignored, R.layout.list_item__featured_player)
            bindExtra(BR.titleResource, title)
            bindExtra(BR.subtitleResource, subtitle)
            bindExtra(BR.contentDescriptionResource, contentDescription)
            // With no image, both the image id and the blur hash are bound as null.
            bindExtra(BR.imageId, image?.id)
            bindExtra(BR.imageBlurHash, image?.blurHash)
            bindExtra(BR.isPlaying, isPlaying)
            bindExtra(BR.onBackgroundClickListener, View.OnClickListener { onBackgroundClickListener.invoke() })
            bindExtra(BR.onIconClickListener, View.OnClickListener { onIconClickListener.invoke() })
            bindExtra(BR.inPlayer, inPlayer)
        }
    }

    /**
     * Listeners are not compared, so equal items may still carry different callbacks.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is FeaturedPlayingItemViewModel -> false
        inPlayer != other.inPlayer -> false
        title != other.title -> false
        subtitle != other.subtitle -> false
        contentDescription != other.contentDescription -> false
        image != other.image -> false
        isPlaying != other.isPlaying -> false
        else -> true
    }

    /**
     * Mirrors equals field by field, and a null image adds 0.
     */
    override fun hashCode(): Int {
        var result = inPlayer.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + isPlaying.hashCode()
        return result
    }
}
