/*
 * Shows the channel chooser as a dialog and turns its view model's commands into navigation. When
 * a channel is picked, the ChannelItem is parcelled into a fragment result on the parent fragment
 * manager under the caller's result key. The dialog then closes through a back press.
 */
package dk.dr.radio.ui.mycontent.alarms.channelchooser

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.ui.recyclerview.RecyclerViewPageishItemAnimator
import dk.dr.radio.databinding.ChannelChooserFragmentScreenBinding
import dk.dr.radio.repository.channels.ChannelItem
import io.brivafen.mvvm.ViewModelDialogFragment

class ChannelChooserFragment :
    ViewModelDialogFragment<ChannelChooserViewModel, ChannelChooserFragmentScreenBinding>(),
    ChannelChooserViewModel.Commands {

    val args: ChannelChooserFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // The layout and the view-model binding id are passed before super.onAttach; the item
        // adapter binds the same id.
        initialize(
            R.layout.channel_chooser_fragment_screen,
            BR.viewModel
        ) { ChannelChooserViewModel() }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().recyclerView.itemAnimator = RecyclerViewPageishItemAnimator()
    }

    override fun onChannelClicked(item: ChannelItem) {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            "ChannelChooserDialogFragment",
            "onChannelClicked",
            item.name
        )

        args.resultKey?.let {
            val result = Bundle()
            // Only the request key comes from the arguments; a listener registered under resultKey
            // reads the item back with this fixed name.
            result.putParcelable("ChannelChooserFragment.selected_channel", item)
            parentFragmentManager.setFragmentResult(it, result)
        }
        // Closing happens whether or not a result was sent, e.g. when resultKey is null.
        activity?.onBackPressed()
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }
}
