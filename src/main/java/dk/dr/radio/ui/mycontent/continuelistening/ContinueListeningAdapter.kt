/*
 * Adapter for the continue-listening list: it inflates one MyContentContinueListeningItemBinding
 * per row and tells the base adapter which binding variable receives each
 * ContinueListeningItemViewModel.
 */
package dk.dr.radio.ui.mycontent.continuelistening

import dk.dr.radio.BR
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import dk.dr.radio.databinding.MyContentContinueListeningItemBinding

import io.brivafen.mvvm.list.SimpleViewModelListAdapter

class ContinueListeningAdapter : SimpleViewModelListAdapter<ContinueListeningItemViewModel, MyContentContinueListeningItemBinding>() {

    override fun inflateView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        @LayoutRes layoutId: Int
    ): MyContentContinueListeningItemBinding {
        // Passing false leaves attaching the row view to its parent to the list.
        return MyContentContinueListeningItemBinding.inflate(inflater, parent, false)
    }

    // Generated data binding id of the item view model variable
    override val itemViewModelBindingVarId: Int = BR.viewModel

}
