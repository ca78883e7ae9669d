package dk.dr.radio.ui.onboarding

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import dk.dr.radio.databinding.OnboardingPageItemBinding

import io.brivafen.mvvm.list.SimpleViewModelListAdapter

/**
 * One onboarding page per item view model, bound through its viewModel variable.
 */
class OnboardingPageAdapter: SimpleViewModelListAdapter<OnboardingPageViewModel, OnboardingPageItemBinding>() {

    /**
     * Inflated unattached, because the pager adds the page view itself.
     */
    override fun inflateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): OnboardingPageItemBinding =
            OnboardingPageItemBinding.inflate(inflater, parent, false)

    // Generated data binding variable id of the item view model
    override val itemViewModelBindingVarId = BR.viewModel
}
