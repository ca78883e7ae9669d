/*
 * Describes one list row in the list_item__action layout: a message, a footnote and an action text
 * whose click runs the given lambda, with an optional inner background and padding on each side.
 * bind passes every value to the layout as a binding extra. equals and hashCode compare the
 * displayed values but leave out the click listener.
 */
package dk.dr.radio.core.ui.model

import android.view.View

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.PaddingResource

import io.brivafen.mvvm.list.ItemViewModel

import java.util.Objects

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Each side's padding comes from padding unless that side is given directly, so a caller can
 * change only the top and keep the default spot padding elsewhere.
 */
class ActionItemViewModel(
    private val background: Boolean = false,
    padding: PaddingResource = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
    private val paddingTop: DimensionResource = padding.top,
    private val paddingStart: DimensionResource = padding.start,
    private val paddingBottom: DimensionResource = padding.bottom,
    private val paddingEnd: DimensionResource = padding.end,
    private val messageTextResource: TextResource = TextResource.EMPTY,
    private val footnoteTextResource: TextResource = TextResource.EMPTY,
    private val actionTextResource: TextResource,
    private val actionOnClickListener: () -> Unit = {}
) : BaseItemViewModel {

  override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
    // Every value, including the lambda wrapped as a View.OnClickListener, reaches the layout as
    // an extra under its BR id.
    itemBinding.set(BR.ignored, R.layout.list_item__action)
        .bindExtra(BR.innerBackground, background)
        .bindExtra(BR.paddingTop, paddingTop)
        .bindExtra(BR.paddingStart, paddingStart)
        .bindExtra(BR.paddingBottom, paddingBottom)
        .bindExtra(BR.paddingEnd, paddingEnd)
        .bindExtra(BR.messageTextResource, messageTextResource)
        .bindExtra(BR.footnoteTextResource, footnoteTextResource)
        .bindExtra(BR.actionTextResource, actionTextResource)
        .bindExtra(BR.actionOnClickListener, View.OnClickListener { actionOnClickListener() })
  }

  // The id is built from the three texts only, so two rows with the same texts but different
  // padding or background get the same stableId.
  override val stableId: Long get() =
      Objects.hash(messageTextResource, actionTextResource, footnoteTextResource).toLong()

  override fun isSameContentAs(model: ItemViewModel): Boolean = super.isSameContentAs(model)

  // Any two ActionItemViewModels count as the same item, whatever their texts, so rows are told
  // apart only by the content comparison.
  override fun isSameItemAs(other: ItemViewModel): Boolean = (other is ActionItemViewModel)

  // The click listener takes no part in equality.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionItemViewModel) return false
    return background == other.background &&
        paddingTop == other.paddingTop &&
        paddingStart == other.paddingStart &&
        paddingBottom == other.paddingBottom &&
        paddingEnd == other.paddingEnd &&
        messageTextResource == other.messageTextResource &&
        footnoteTextResource == other.footnoteTextResource &&
        actionTextResource == other.actionTextResource
  }

  // Combines the same eight fields that equals compares, multiplying by 31 at each step, so
  // objects that are equal always hash alike.
  override fun hashCode(): Int {
    var result = background.hashCode()
    result = 31 * result + paddingTop.hashCode()
    result = 31 * result + paddingStart.hashCode()
    result = 31 * result + paddingBottom.hashCode()
    result = 31 * result + paddingEnd.hashCode()
    result = 31 * result + messageTextResource.hashCode()
    result = 31 * result + footnoteTextResource.hashCode()
    result = 31 * result + actionTextResource.hashCode()
    return result
  }
}
