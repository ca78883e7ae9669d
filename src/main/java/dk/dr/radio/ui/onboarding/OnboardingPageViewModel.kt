/*
 * Holds the title, body, image and accessibility description for one onboarding pager page, and
 * tells the binding adapter which layout and variable to use for it. Equality and hashing compare
 * the four resources plus the current explicit-focus flag, so two pages built from the same
 * resources match until one has its flag raised.
 */
package dk.dr.radio.ui.onboarding

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import kotlinx.coroutines.flow.MutableStateFlow

import me.tatarka.bindingcollectionadapter2.ItemBinding

class OnboardingPageViewModel(
    val title: TextResource,
    val body: TextResource,
    val image: DrawableResource,
    val contentDescription: TextResource,
    explicitFocus: Boolean = false
) : BaseItemViewModel {
    /**
     * Mutable so the screen can raise focus on a page after it is built; the constructor parameter
     * only sets its starting value.
     */
    val explicitFocus = MutableStateFlow(explicitFocus)

    /** A page of the older onboarding screen (OnboardingViewModel). */
    constructor(page: OnboardingPage) : this(string(page.title), string(page.body), drawable(page.imageResource), string(page.contentDescription))
    /**
     * Binds this item to the viewModel variable of the onboarding page layout.
     */
    override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
        itemBinding.set(BR.viewModel, R.layout.onboarding_page_item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingPageViewModel) return false
        return title == other.title &&
            body == other.body &&
            image == other.image &&
            contentDescription == other.contentDescription &&
            explicitFocus.value == other.explicitFocus.value
    }

    /**
     * Combines the same fields that equals compares, so equal pages hash alike; it reads the
     * flag's current value, so the hash changes when the flag does.
     */
    override fun hashCode(): Int =
        (((title.hashCode() * 31 + body.hashCode()) * 31 + image.hashCode()) * 31 + contentDescription.hashCode()) * 31 +
            explicitFocus.value.hashCode()
}
