/*
 * Hosts the search screen by binding a layout to a Koin-built Search2ViewModel, sending back
 * presses and tab-reselection focus requests to it, and hiding the keyboard when it emits
 * HideKeyboard. It also reports abandoned searches. A text watcher keeps the latest query in
 * searchCancelData with a flag, and a navigation listener either reports a cancellation when the
 * user leaves the search flow or sets that flag. Once the flag is set, trackSearchCancelled no
 * longer reports that query. The listener lives from onCreate to onDestroy, so it can fire while
 * no view exists.
 */
package dk.dr.radio.ui.search2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.navigation.Reselected
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.databinding.Search2ScreenBinding
import io.brivafen.utils.hideKeyboard
import io.brivafen.utils.showKeyboardForced
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class Search2Fragment : DRFragment2() {

    private val tracker: DRTracker by inject()

    /**
     * The navArgs value is passed as the single parameter that the module's viewModel definition
     * destructures into Search2FragmentArgs.
     */
    override val viewModel: Search2ViewModel by viewModel {
        parametersOf(navArgs<Search2FragmentArgs>().value)
    }

    private lateinit var binding: Search2ScreenBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding to viewLifecycleOwner ties the layout's observers to the view, not the fragment,
        // so they stop when the view is destroyed.
        binding = Search2ScreenBinding.inflate(inflater, container, false).apply {
            this.viewModel = this@Search2Fragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This callback is always enabled while the view exists, so every back press goes to the
        // view model instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            },
        )

        // When Reselected.fromBundle yields a value for these arguments, the keyboard is forced
        // open and the view model is told to take focus.
        arguments?.let { Reselected.fromBundle(it) }?.let {
            binding.input.showKeyboardForced()
            viewModel.onFocusRequested()
        }

        setUpCancellationTrackingHandling()
    }

    /**
     * The first value is the last text seen in the input. The second value marks that query as
     * already handled, which suppresses later cancel tracking. Both start unset.
     */
    private var searchCancelData: Pair<String?, Boolean> = null to false

    private fun setUpCancellationTrackingHandling() {
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Input was cleared while a query was entered
                if (text.isNullOrEmpty() && searchCancelData.first?.isNotEmpty() == true) {
                    // Tracking runs before the state is updated below, so first still holds the
                    // query that was just cleared, for example "jazz" when the text becomes "".
                    trackSearchCancelled(searchCancelData.first)
                }
                // Only a different text resets the flag, so text equal to the stored query keeps
                // its handled mark.
                if (text.toString() != searchCancelData.first) {
                    searchCancelData = text.toString() to false // Reset showed result flag for new query
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react(onCustom = {
            when (it) {
                is Search2ViewModel.HideKeyboard -> {
                    requireView().hideKeyboard()
                }
            }
        })
    }

    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            if (!::binding.isInitialized) {
                return@OnDestinationChangedListener
            }

            if (destination.id != R.id.navigation_item_search) {
                binding.searchInput.hideKeyboard()
            }

            // Track only when leaving main search screen
            val leavesSearch = when (destination.id) {
                // These destinations count as staying inside the search flow, so only other
                // destinations trigger cancel tracking.
                R.id.navigation_item_search, R.id.episode_screen, R.id.series_screen, R.id.search_filtered_screen -> false
                else -> true
            }

            // Check for unfinished search
            if (!searchCancelData.first.isNullOrEmpty() && leavesSearch) {
                // This may still report nothing, because trackSearchCancelled returns early when
                // the flag is set.
                trackSearchCancelled(searchCancelData.first)
            } else if (destination.id != R.id.search_filtered_screen) {
                // Set true to not track clearing search input when search with results
                searchCancelData = searchCancelData.first to true
            }
        }.apply {
            findNavController().addOnDestinationChangedListener(this)
        }
    }

    override fun onDestroy() {
        // Removing the listener stops the NavController from calling into this fragment after it
        // is destroyed.
        destinationListener?.let { findNavController().removeOnDestinationChangedListener(it) }
        super.onDestroy()
    }

    private fun trackSearchCancelled(query: CharSequence?) {
        if (query.isNullOrEmpty()) {
            return
        }
        // Don't track the query again once it has been marked as shown
        if (query == searchCancelData.first && searchCancelData.second) {
            return
        }
        // This is the view model's total row count less two, so 12 rows report 10.
        val episodesShown = viewModel.items.value.size - 2
        // This is the item count of the first PagedRowItemViewModel row, or 0 when there is no
        // such row.
        val seriesShown =
            viewModel.items.value.firstOrNull { it is Search2ViewModel.PagedRowItemViewModel }
                ?.let {
                    return@let (it as Search2ViewModel.PagedRowItemViewModel).items.value.size
                } ?: 0
        tracker.trackEvent(
            EventType.SEARCH_CANCELLED,
            mapOf(
                "query" to query,
                "episode_index" to episodesShown,
                "series_index" to seriesShown
            )
        )
    }
}
