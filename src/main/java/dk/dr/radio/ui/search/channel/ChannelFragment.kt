/*
 * Lists a channel's items through the view model's adapter and asks for more each time the list
 * scrolls to its end. The view model is built in onAttach from the navigation arguments, and the
 * fragment carries out the view model's commands for going back, opening a series and logging in.
 * A light status bar set for some channel ids is reset to dark on destroy and before opening a
 * series.
 */
package dk.dr.radio.ui.search.channel

import dk.dr.radio.BR
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.auth0.android.result.Credentials
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.core.ui.recyclerview.addOnScrolledToEnd
import dk.dr.radio.databinding.ChannelScreenBinding
import dk.dr.radio.player.setDarkStatusBar
import dk.dr.radio.player.setLightStatusBar
import dk.dr.radio.repository.channels.ChannelItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import timber.log.Timber

class ChannelFragment : DRFragment<ChannelViewModel, ChannelScreenBinding>(), ChannelViewModel.Commands {

    private val args: ChannelFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        // A missing item gives an empty slug rather than null.
        val programSlug = args.item?.id ?: ""
        initialize(R.layout.channel_screen, BR.viewModel) { ChannelViewModel(programSlug) }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = viewModel.itemsAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        updateStatusBarColor(args.item)

        viewModel.item = args.item

        binding.recyclerView.addOnScrolledToEnd {
            // The callback's argument is passed on as the offset for the next page of items.
            viewModel.fetchMoreItems(offset = it)
            true
        }
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun onDestroy() {
        activity?.window.setDarkStatusBar()
        super.onDestroy()
    }

    override fun requestSeriesScreen(seriesLink: String) {
        activity?.window.setDarkStatusBar()
        navigateTo(R.id.channel_screen, ChannelFragmentDirections.actionChannelToSeries(seriesLink))
    }

    override fun requestLogInScreen(loginContinuation: Continuation<Credentials?>) {
        // Hands the login result, which can be null, back to whoever is suspended on this
        // continuation.
        onLoginRequested { loginContinuation.resume(it) }
    }

    private fun updateStatusBarColor(item: ChannelItem?) {
        Timber.d("updateStatusBarColor: $item")
        // Only these four ids switch to a light bar; any other id, or a null item, leaves the bar
        // as it is.
        when (item?.id) {
            "p6beat", "p8jazz", "p1", "p2" -> activity?.window.setLightStatusBar()
        }
    }

}
