/*
 * Holds a badge's text and its text, icon and background colours, which default to theme
 * attributes, plus an optional Lottie animation resource id. The list hooks all defer to the
 * BaseItemViewModel defaults, and the data class supplies equals and hashCode over all five
 * properties.
 */
package dk.dr.radio.core.ui.model

import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.colorThemeResource

import io.brivafen.mvvm.list.ItemViewModel

import me.tatarka.bindingcollectionadapter2.ItemBinding

data class BadgeItemViewModel(
    val text: TextResource,
    val textColor: ColorResource = colorThemeResource(R.attr.colorDRTextBadgePrimary),
    val iconColor: ColorResource = colorThemeResource(R.attr.colorDRIconBadgePrimary),
    val background: ColorResource = colorThemeResource(R.attr.colorDRSurfaceBadgePrimary),
    val lottieAnimationResource: Int? = null
) : BaseItemViewModel {
  /**
   * Binding uses the interface's default, so the layout and variables are chosen there.
   */
  override fun bind(binding: ItemBinding<in BaseItemViewModel>) =
      super.bind(binding)

  override val stableId: Long get() = super.stableId

  override fun isSameContentAs(model: ItemViewModel): Boolean =
      super.isSameContentAs(model)

  override fun isSameItemAs(model: ItemViewModel): Boolean = super.isSameItemAs(model)
}
