/*
 * Carries the settings for a labelled Material slider row and binds them, together with the change
 * listener and label formatter, into the slider layout.
 */
package dk.dr.radio.core.ui.model

import com.google.android.material.slider.BasicLabelFormatter
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.TextResource
import io.brivafen.mvvm.list.ItemViewModel
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Material's Slider expects startVal to lie inside fromValue..toValue and on a stepSize step
 * counted from fromValue. With the defaults of 0..100 and step 1, a value of 37 fits but 37.5 does
 * not.
 */
data class SliderItemViewModel(
    private val text: TextResource = TextResource.EMPTY,
    private val contentDescription: TextResource = text,
    private val startVal: Float = 0f,
    private val fromValue: Float = 0f,
    private val toValue: Float = 100f,
    private val stepSize: Float = 1f,
    private val labelFormatter: LabelFormatter = BasicLabelFormatter(),
    private val onChangeListener: Slider.OnChangeListener = Slider.OnChangeListener { _, _, _ -> }
) : BaseItemViewModel {

    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.clearExtras()
        itemBinding[BR.ignored] = R.layout.list_item__slider
        itemBinding.bindExtra(BR.textResource, text)
        itemBinding.bindExtra(BR.contentDescriptionResource, contentDescription)
        itemBinding.bindExtra(BR.value, startVal)
        itemBinding.bindExtra(BR.fromValue, fromValue)
        itemBinding.bindExtra(BR.toValue, toValue)
        itemBinding.bindExtra(BR.stepSize, stepSize)
        itemBinding.bindExtra(BR.onChangeListener, onChangeListener)
        itemBinding.bindExtra(BR.labelFormatter, labelFormatter)
        // Unlike the other rows here, the base bind runs last, after every slider extra has been
        // set.
        super.bind(itemBinding)
    }

    // Only the type is checked, so any two slider rows count as the same item whatever their
    // range.
    override fun isSameItemAs(other: ItemViewModel) = other is SliderItemViewModel
}
