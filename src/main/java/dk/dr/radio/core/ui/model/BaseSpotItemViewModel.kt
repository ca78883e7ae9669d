/*
 * Models one spot entry in a list as a set of StateFlows, each seeded from a constructor argument,
 * so that subclasses can override them with live flows. bind() pushes the layout id and every flow
 * or plain field to the list layout as binding extras; it supports only Size.LIST and throws for
 * every other size. Click listeners go through the open onClicked methods at click time, so
 * callbacks replaced later through the setters still fire. equals and hashCode compare the current
 * flow values, and isSameItemAs relies on equals.
 */
package dk.dr.radio.core.ui.model

import android.net.Uri
import android.view.View

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.extension.asUnit
import dk.dr.radio.repository2.model.SpotLabelModel
import dk.dr.radio.repository2.model.asTextResource
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.ui.component.PaddingResource

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import me.tatarka.bindingcollectionadapter2.ItemBinding

@Suppress("LeakingThis")
open class BaseSpotItemViewModel(
    title: TextResource?,
    private val supertitle: TextResource = TextResource.EMPTY,
    subtitle: TextResource = TextResource.EMPTY,
    metadata: TextResource = TextResource.EMPTY,
    private val hasVideo: Boolean = false,
    hasBeenPlayed: Boolean = false,
    contentDescription: TextResource = TextResource.EMPTY,
    val size: Size = Size.SMALL,
    private val titleMaxLines: Int? = null,
    val image: Image? = null,
    private val padding: PaddingResource = PaddingResource.ZERO,
    secondaryChecked: Boolean? = null,
    showMoreAsSecondary: Boolean = false,
    isTablet: Boolean = false,
    progress: Int = 0,
    private val maxProgress: Int? = null,
    label: SpotLabelModel? = null,
    liveIndicatorVisible: Boolean = false,
    clickAccessibilityLabel: TextResource = TextResource.EMPTY,
    longClickAccessibilityLabel: TextResource = TextResource.EMPTY,
    private val clickable: Boolean = true,
    onClicked: (() -> Unit)? = null,
    onSecondaryClicked: (() -> Unit)? = null,
    onLongClicked: (() -> Boolean)? = null,
) : BaseItemViewModel {
    /**
     * Image data for the spot. bind() passes id, tint, blurHash, fallbackImage and
     * fallbackImageUri to the layout; background is stored and takes part in data-class equality
     * but is not bound.
     */
    data class Image(
        val id: String?,
        val fallbackImage: DrawableResource = DrawableResource.NONE,
        val fallbackImageUri: Uri? = null,

        private val background: DrawableResource = DrawableResource.NONE,
        val tint: ColorResource? = null,
        val blurHash: String? = null,
        val enlarge: Boolean = false,
    )

    /**
     * Only LIST is accepted by bind(); the other five values make it throw.
     */
    enum class Size {
        SMALL, MEDIUM, LARGE, HERO, LIST, CELL
    }

    companion object {
        /**
         * Standard spot insets: keyline_12 on top and bottom, default_horizontal on start and end.
         */
        val DEFAULT_SPOT_PADDING = PaddingResource(
            top = dimension(R.dimen.keyline_12),
            start = dimension(R.dimen.default_horizontal),
            end = dimension(R.dimen.default_horizontal),
            bottom = dimension(R.dimen.keyline_12)
        )
    }

    open val metadata: StateFlow<TextResource> = MutableStateFlow(metadata)

    /**
     * Replaces the click callback. Because the bound listener calls onClicked() when the click
     * happens, a replacement set after bind() still takes effect without rebinding.
     */
    fun setOnClicked(onClicked: (() -> Unit)?) {
        this.onClicked = onClicked
    }

    /**
     * Replaces the long-click callback; like setOnClicked, it is read at click time, so no rebind
     * is needed.
     */
    fun setOnLongClicked(onLongClicked: (() -> Boolean)?) {
        this.onLongClicked = onLongClicked
    }

    open val hasBeenPlayed: StateFlow<Boolean> = MutableStateFlow(hasBeenPlayed)

    open val title: StateFlow<TextResource?> = MutableStateFlow(title)
    open val subtitle: StateFlow<TextResource> = MutableStateFlow(subtitle)

    protected open val progress: StateFlow<Int> = MutableStateFlow(progress)

    // A badge is only shown for hero spots with a label
    protected open val badge: StateFlow<BadgeItemViewModel?> = MutableStateFlow(
        if (label != null && size == Size.HERO) {
            BadgeItemViewModel(
                text = label.asTextResource(),
                background = ColorResource.fromColorRes(R.color.black)
            )
        } else {
            null
        }
    )

    protected open val indicatorVisible: StateFlow<Boolean> = MutableStateFlow(liveIndicatorVisible)

    protected open val contentDescription: StateFlow<TextResource> = MutableStateFlow(contentDescription)
    private val clickAccessibilityLabel: TextResource = clickAccessibilityLabel
    protected open val longClickAccessibilityLabel: StateFlow<TextResource> =
        MutableStateFlow(longClickAccessibilityLabel)

    protected open val secondaryChecked: StateFlow<Boolean?> = MutableStateFlow(secondaryChecked)

    // Callbacks
    private var onClicked: (() -> Unit)? = onClicked
    private var onSecondaryClicked: (() -> Unit)? = onSecondaryClicked
    private var onLongClicked: (() -> Boolean)? = onLongClicked

    /**
     * Kept as flows so the layout receives a StateFlow for these, unlike padding and the other
     * plain values.
     */
    private val showMoreAsSecondary: StateFlow<Boolean> = MutableStateFlow(showMoreAsSecondary)
    private val isTablet: StateFlow<Boolean> = MutableStateFlow(isTablet)



    override val stableId: Long get() = super.stableId
    /**
     * Uses the full equals below, so two models count as the same item only if their compared
     * fields and current flow values all match.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean = other == this

    override fun isSameContentAs(model: ItemViewModel): Boolean = super.isSameContentAs(model)

    @Suppress("UNCHECKED_CAST")
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        // Clears extras left by a previously bound item, so no stale binding variables carry over
        // when the ItemBinding is reused.
        itemBinding.clearExtras()
        when (size) {
            Size.LIST -> {
                // BR.ignored means the model itself is not bound as a variable; the layout gets
                // everything through the extras below.
                itemBinding.set(
                    BR.ignored, R.layout.component__list
                )
                itemBinding.bindExtra(BR.titleMaxLines, titleMaxLines)

                // Inside bind, title, subtitle, metadata and hasBeenPlayed refer to the StateFlow
                // properties rather than the constructor arguments, so the layout receives flows
                // it can observe; supertitle, hasVideo and titleMaxLines are plain values.
                itemBinding.bindExtra(BR.titleResource, title)
                itemBinding.bindExtra(BR.supertitleResource, supertitle)
                itemBinding.bindExtra(BR.subtitleResource, subtitle)
                itemBinding.bindExtra(BR.metadataResource, metadata)
                itemBinding.bindExtra(BR.hasVideo, hasVideo)
                itemBinding.bindExtra(BR.hasBeenPlayed, hasBeenPlayed)

                itemBinding.bindExtra(BR.imageId, image?.id)
                itemBinding.bindExtra(BR.imageTint, image?.tint)
                itemBinding.bindExtra(BR.imageBlurHash, image?.blurHash)
                itemBinding.bindExtra(BR.fallbackImageResource, image?.fallbackImage)
                itemBinding.bindExtra(BR.fallbackImageUri, image?.fallbackImageUri)

                itemBinding.bindExtra(BR.contentDescriptionResource, this.contentDescription)
                itemBinding.bindExtra(BR.clickAccessibilityLabelResource, clickAccessibilityLabel)
                // The listener calls the open onClicked() on each click, so overrides in
                // subclasses and callbacks set later through setOnClicked are honoured.
                itemBinding.bindExtra(BR.onClickListener, View.OnClickListener { onClicked() })
                itemBinding.bindExtra(BR.clickable, clickable)
                itemBinding.bindExtra(
                    BR.longClickAccessibilityLabelResource, this.longClickAccessibilityLabel
                )
                // Returns whatever onLongClicked() gives, which is false when no callback is set,
                // so the long click is then reported as not handled.
                itemBinding.bindExtra(
                    BR.onLongClickListener,
                    View.OnLongClickListener { onLongClicked() })

                itemBinding.bindExtra(BR.progress, this.progress)
                itemBinding.bindExtra(BR.maxProgress, maxProgress)

                itemBinding.bindExtra(BR.badge, this.badge)

                // Padding is bound as four separate values rather than as a PaddingResource.
                itemBinding.bindExtra(BR.paddingTop, this.padding.top)
                itemBinding.bindExtra(BR.paddingStart, this.padding.start)
                itemBinding.bindExtra(BR.paddingBottom, this.padding.bottom)
                itemBinding.bindExtra(BR.paddingEnd, this.padding.end)

                itemBinding.bindExtra(BR.secondaryActionChecked, this.secondaryChecked)
                itemBinding.bindExtra(BR.showMoreAsSecondary, this.showMoreAsSecondary)

                itemBinding.bindExtra(BR.isTablet, this.isTablet)

                // asUnit() turns the return value of bindExtra into Unit, so the LIST branch
                // evaluates to Unit like the throwing branch.
                itemBinding.bindExtra(
                    BR.onSecondaryActionClickListener,
                    View.OnClickListener { onSecondaryClicked() }).asUnit()
            }

            Size.SMALL,
            Size.MEDIUM,
            Size.LARGE,
            Size.HERO,
            Size.CELL,
                -> {
                // This throws for any size other than LIST, including HERO. That is the only size
                // for which a badge is built.
                throw IllegalArgumentException("BaseSpotItemViewModel only supports Size.LIST")
            }
        }
    }

    protected open fun onClicked() {
        onClicked?.invoke()
    }

    protected open fun onSecondaryClicked() {
        onSecondaryClicked?.invoke()
    }

    /**
     * With no callback set this returns false, which tells the view that the long click was not
     * consumed.
     */
    protected open fun onLongClicked(): Boolean = onLongClicked?.invoke() ?: false

    /**
     * This reads the current flow values, so the result can change as the flows emit. hasVideo,
     * hasBeenPlayed, titleMaxLines, showMoreAsSecondary, isTablet and the callbacks are not
     * compared, so models that differ only in those are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseSpotItemViewModel) return false
        if (title.value != other.title.value) return false
        if (supertitle != other.supertitle) return false
        if (subtitle.value != other.subtitle.value) return false
        if (size != other.size) return false
        if (image != other.image) return false
        if (padding != other.padding) return false
        if (maxProgress != other.maxProgress) return false
        if (clickAccessibilityLabel != other.clickAccessibilityLabel) return false
        if (clickable != other.clickable) return false
        if (metadata.value != other.metadata.value) return false
        if (progress.value != other.progress.value) return false
        if (badge.value != other.badge.value) return false
        if (indicatorVisible.value != other.indicatorVisible.value) return false
        if (contentDescription.value != other.contentDescription.value) return false
        if (longClickAccessibilityLabel.value != other.longClickAccessibilityLabel.value) return false
        if (secondaryChecked.value != other.secondaryChecked.value) return false
        return true
    }

    /**
     * This combines the same fields as equals, in the same order, with the usual 31 multiplier,
     * and uses 0 for nulls. Any field added to equals must also be added here to keep equal models
     * hashing alike.
     */
    override fun hashCode(): Int {
        var result = title.value?.hashCode() ?: 0
        result = 31 * result + supertitle.hashCode()
        result = 31 * result + subtitle.value.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + padding.hashCode()
        result = 31 * result + (maxProgress?.hashCode() ?: 0)
        result = 31 * result + clickAccessibilityLabel.hashCode()
        result = 31 * result + clickable.hashCode()
        result = 31 * result + metadata.value.hashCode()
        result = 31 * result + progress.value.hashCode()
        result = 31 * result + (badge.value?.hashCode() ?: 0)
        result = 31 * result + indicatorVisible.value.hashCode()
        result = 31 * result + contentDescription.value.hashCode()
        result = 31 * result + longClickAccessibilityLabel.value.hashCode()
        result = 31 * result + (secondaryChecked.value?.hashCode() ?: 0)
        return result
    }
}
