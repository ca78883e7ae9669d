/*
 * Builds a list row for the section_2 layout from text, gravity, four paddings and an optional
 * click action, and pushes each value into the shared ItemBinding as an extra when bind is called.
 * Equality and hashing cover every displayed value but not the click callback, so two rows that
 * differ only in their action are equal.
 */
package dk.dr.radio.core.ui.model

import android.view.Gravity
import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import io.brivafen.mvvm.list.ItemViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * The padding argument only supplies defaults: passing paddingTop alone, with padding left at
 * keyline_16, gives that top value and keyline_16 on the other three sides.
 */
class Section2ItemViewModel(
    private val text: TextResource,
    private val contentDescription: TextResource = TextResource.EMPTY,
    private val gravity: Int = Gravity.START or Gravity.CENTER_VERTICAL,
    padding: DimensionResource = R.dimen.keyline_16.dimension(),
    private val paddingTop: DimensionResource = padding,
    private val paddingStart: DimensionResource = padding,
    private val paddingBottom: DimensionResource = padding,
    private val paddingEnd: DimensionResource = padding,
    clickable: Boolean = false,
    private var onClicked: (() -> Unit)? = null
) : BaseItemViewModel {

    /**
     * The value is kept as a flow for the layout. equals and hashCode read its value because two
     * separate flow instances would never be equal to each other.
     */
    private val clickable: StateFlow<Boolean> = MutableStateFlow(clickable)

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        // The same ItemBinding is reused for every row, so any extras left by a previously bound
        // item of another type are cleared first.
        itemBinding.clearExtras()
        itemBinding[BR.ignored] = R.layout.list_item__section_2
        itemBinding.bindExtra(BR.textResource, text)
        itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
        itemBinding.bindExtra(BR.gravity, gravity)
        itemBinding.bindExtra(BR.paddingTop, paddingTop)
        itemBinding.bindExtra(BR.paddingStart, paddingStart)
        itemBinding.bindExtra(BR.paddingBottom, paddingBottom)
        itemBinding.bindExtra(BR.paddingEnd, paddingEnd)
        itemBinding.bindExtra(BR.clickable, clickable)
        // The lambda reads onClicked only when the view is clicked, so a null callback turns the
        // click into a no-op.
        itemBinding.bindExtra(BR.onClickListener, View.OnClickListener { onClicked?.invoke() })
    }

    override fun isSameItemAs(other: ItemViewModel) = other is Section2ItemViewModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Section2ItemViewModel) return false

        if (text != other.text) return false
        if (contentDescription != other.contentDescription) return false
        if (gravity != other.gravity) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingBottom != other.paddingBottom) return false
        if (paddingEnd != other.paddingEnd) return false
        if (clickable.value != other.clickable.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + gravity
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + clickable.value.hashCode()
        return result
    }
}
