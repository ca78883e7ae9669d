/*
 * Describes one on/off switch row for a data-bound list. bind hands the switch layout its text,
 * style, padding, enabled flag and checked state as binding extras. It also passes a listener that
 * records each toggle in _checked and forwards it to the caller's callback. equals compares every
 * bound value except the callback, so list diffing treats rows with the same values as unchanged.
 */
package dk.dr.radio.core.ui.model

import android.widget.CompoundButton

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.PaddingResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Each padding side defaults to the matching side of padding, which itself defaults to
 * DEFAULT_SPOT_PADDING, so a caller may pass one PaddingResource or override single sides.
 * contentDescription defaults to the visible text.
 */
class SwitchItemViewModel(
    private val text: TextResource,
    private val textAppearance: Int = R.style.TextAppearance_DR_Header_XXS_Regular,
    private val contentDescription: TextResource = text,
    private val checked: Boolean,
    private val enabled: Boolean = true,
    padding: PaddingResource = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
    private val paddingTop: DimensionResource = padding.top,
    private val paddingStart: DimensionResource = padding.start,
    private val paddingBottom: DimensionResource = padding.bottom,
    private val paddingEnd: DimensionResource = padding.end,
    private val onCheckChangedListener: (Boolean) -> Unit = {}
) : BaseItemViewModel {
    // Mutable copy of checked, so a rebind shows the user's last toggle rather than the
    // constructor value.
    private var _checked = checked
    // Any two switch rows count as the same item, so whether a row must be redrawn is decided by
    // equals.
    override fun isSameItemAs(other: ItemViewModel) = other is SwitchItemViewModel

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.apply {
            // Drops extras set for a previously bound row so only this row's values reach the
            // layout.
            clearExtras()
            set(BR.ignored, R.layout.list_item__switch)
            bindExtra(BR.textResource, text)
            bindExtra(BR.textAppearance, textAppearance)
            bindExtra(BR.contentDescriptionResource, contentDescription)
            bindExtra(BR.checked, this@SwitchItemViewModel._checked)
            bindExtra(BR.enabled, enabled)

            bindExtra(BR.paddingTop, paddingTop)
            bindExtra(BR.paddingStart, paddingStart)
            bindExtra(BR.paddingBottom, paddingBottom)
            bindExtra(BR.paddingEnd, paddingEnd)

            // _checked is updated before the callback runs, so the callback and later rebinds both
            // see the new state.
            bindExtra(BR.onCheckedChangedListener, CompoundButton.OnCheckedChangeListener { _, isChecked ->
                this@SwitchItemViewModel._checked = isChecked
                onCheckChangedListener(isChecked)
            })
        }
    }

    // Derived from the text alone, so two switches with equal text share an id.
    override val stableId: Long get() = text.hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchItemViewModel) return false
        if (text != other.text) return false
        if (textAppearance != other.textAppearance) return false
        if (contentDescription != other.contentDescription) return false
        if (_checked != other._checked) return false
        if (enabled != other.enabled) return false
        if (paddingTop != other.paddingTop) return false
        if (paddingStart != other.paddingStart) return false
        if (paddingBottom != other.paddingBottom) return false
        if (paddingEnd != other.paddingEnd) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = result * 31 + textAppearance
        result = result * 31 + contentDescription.hashCode()
        result = result * 31 + _checked.hashCode()
        result = result * 31 + paddingTop.hashCode()
        result = result * 31 + paddingStart.hashCode()
        result = result * 31 + paddingBottom.hashCode()
        result = result * 31 + paddingEnd.hashCode()
        return result
    }
}
