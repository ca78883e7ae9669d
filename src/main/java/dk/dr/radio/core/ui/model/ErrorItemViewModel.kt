/*
 * Describes one error row for a data-bound list. It carries texts, paddings, progress and compact
 * flags and two optional click callbacks, and bind passes them to the error component layout as
 * binding extras. Each side's padding falls back to the single padding argument, which is not kept
 * itself. Equality and the hash cover only the displayed values, so the callbacks never affect
 * comparison.
 */
package dk.dr.radio.core.ui.model

import android.view.View
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

class ErrorItemViewModel(
    private val title: TextResource = TextResource.EMPTY,
    private val message: TextResource = TextResource.EMPTY,
    private val primaryAction: TextResource = TextResource.EMPTY,
    private val secondaryAction: TextResource = TextResource.EMPTY,
    private val isProgressVisible: Boolean = false,
    private val isCompact: Boolean = false,
    padding: DimensionResource = DimensionResource.ZERO,
    private val paddingTop: DimensionResource = padding,
    private val paddingStart: DimensionResource = padding,
    private val paddingBottom: DimensionResource = padding,
    private val paddingEnd: DimensionResource = padding,
    private var onPrimaryClicked: (() -> Unit)? = null,
    private var onSecondaryClicked: (() -> Unit)? = null
) : BaseItemViewModel {
    /**
     * Any two error items count as the same list entry, whatever their texts or paddings, so a
     * list diff pairs an error item with any earlier error item.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean = other is ErrorItemViewModel

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.run {
            // Extras left from an earlier bind are dropped first, so only the values set below
            // reach the layout.
            clearExtras()
            set(BR.ignored, R.layout.component__error)
            bindExtra(BR.paddingTop, paddingTop)
            bindExtra(BR.paddingStart, paddingStart)
            bindExtra(BR.paddingBottom, paddingBottom)
            bindExtra(BR.paddingEnd, paddingEnd)
            bindExtra(BR.titleTextResource, title)
            bindExtra(BR.messageTextResource, message)
            bindExtra(BR.primaryActionTextResource, primaryAction)
            // The listener reads the callback at click time, and a null callback makes the click
            // do nothing.
            bindExtra(BR.onPrimaryClickListener, View.OnClickListener { onPrimaryClicked?.invoke() })
            bindExtra(BR.secondaryActionTextResource, secondaryAction)
            bindExtra(BR.onSecondaryClickListener, View.OnClickListener { onSecondaryClicked?.invoke() })
            bindExtra(BR.isProgressVisible, isProgressVisible)
            bindExtra(BR.isCompact, isCompact)
        }
    }

    /**
     * The click callbacks are left out, so two items that differ only in their actions are equal.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ErrorItemViewModel -> false
        title != other.title -> false
        message != other.message -> false
        primaryAction != other.primaryAction -> false
        secondaryAction != other.secondaryAction -> false
        isProgressVisible != other.isProgressVisible -> false
        isCompact != other.isCompact -> false
        paddingTop != other.paddingTop -> false
        paddingStart != other.paddingStart -> false
        paddingBottom != other.paddingBottom -> false
        paddingEnd != other.paddingEnd -> false
        else -> true
    }

    /**
     * Combines the same ten fields as equals with the usual 31 multiplier, so equal items always
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + primaryAction.hashCode()
        result = 31 * result + secondaryAction.hashCode()
        result = 31 * result + isProgressVisible.hashCode()
        result = 31 * result + isCompact.hashCode()
        result = 31 * result + paddingTop.hashCode()
        result = 31 * result + paddingStart.hashCode()
        result = 31 * result + paddingBottom.hashCode()
        result = 31 * result + paddingEnd.hashCode()
        return result
    }
}
