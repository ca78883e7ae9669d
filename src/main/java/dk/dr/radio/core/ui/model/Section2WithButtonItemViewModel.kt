/*
 * Describes a list section header with an action button, shown by a binding-collection adapter.
 * bind picks the layout and passes the four paddings, both texts, the content description and a
 * click listener to it as binding extras. It clears the extras first, so values from an earlier
 * bind of the shared ItemBinding don't carry over. isSameItemAs decides that two rows are the same
 * row, and equals decides whether that row's content changed, which lets a list diff rebind the
 * row instead of replacing it.
 */
package dk.dr.radio.core.ui.model

import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * padding only sets the default for each side. Passing just paddingTop, for example, leaves the
 * other three sides at keyline_16.
 */
class Section2WithButtonItemViewModel(
    val text: TextResource,
    private val contentDescription: TextResource = TextResource.EMPTY,
    padding: DimensionResource = dimension(R.dimen.keyline_16),
    private val paddingTop: DimensionResource = padding,
    private val paddingStart: DimensionResource = padding,
    private val paddingBottom: DimensionResource = padding,
    private val paddingEnd: DimensionResource = padding,
    private val actionText: TextResource = TextResource.EMPTY,
    private val actionOnClickListener: () -> Unit = {},
) : BaseItemViewModel {
    // The no-arg lambda is wrapped in a View.OnClickListener, so the layout can bind it directly
    // as a click handler.
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding
            .set(BR.ignored, R.layout.list_item__section_2_with_action)
            .clearExtras()
            .bindExtra(BR.paddingTop, paddingTop)
            .bindExtra(BR.paddingStart, paddingStart)
            .bindExtra(BR.paddingBottom, paddingBottom)
            .bindExtra(BR.paddingEnd, paddingEnd)
            .bindExtra(BR.textResource, text)
            .bindExtra(BR.contentDescriptionResource, contentDescription)
            .bindExtra(BR.actionTextResource, actionText)
            .bindExtra(BR.actionOnClickListener, View.OnClickListener { actionOnClickListener() })
    }

    // Any two instances match, because only the type is checked. A changed label is then handled
    // as a content change through equals.
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is Section2WithButtonItemViewModel

    // The click listener is deliberately left out of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes a subclass instance never equal to this class.
        if (javaClass != other?.javaClass) return false

        other as Section2WithButtonItemViewModel

        if (text != other.text) return false
        if (contentDescription != other.contentDescription) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingBottom != other.paddingBottom) return false
        if (paddingEnd != other.paddingEnd) return false
        // actionOnClickListener is not compared, so two headers that differ only in their handler
        // count as unchanged.
        return actionText == other.actionText
    }

    // Hashes the same seven fields that equals compares, using the multiplier 31, so equal items
    // always hash equally.
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        result = 31 * result + actionText.hashCode()
        return result
    }

    // Lists the same fields as equals, with the listener left out here too.
    override fun toString(): String =
        "Section2WithButtonItemViewModel(text=$text, contentDescription=$contentDescription, " +
            "paddingTop=$paddingTop, paddingStart=$paddingStart, paddingBottom=$paddingBottom, " +
            "paddingEnd=$paddingEnd, actionText=$actionText)"
}
