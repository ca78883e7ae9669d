/*
 * Runs the search screen. It binds an overview list and a paged result list from the view model,
 * and moves a MotionLayout between a start state (overview, empty field) and an end state
 * (results). Focusing the search field, reselecting the tab or calling requestSearchResults moves
 * to end. A back press or requestBackToSearchRoot moves to start, which clears the text and focus.
 * The back callback is enabled only while in end; it is added on resume and removed on pause.
 * Navigation and playback requests come in through the Commands methods, and most of them hide the
 * keyboard before leaving.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.BR
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.auth0.android.result.Credentials

import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.core.ui.showKeyboard
import dk.dr.radio.core.ui.recyclerview.addOnScrolledToEnd
import dk.dr.radio.core.ui.recyclerview.RecyclerViewPageishItemAnimator
import dk.dr.radio.databinding.SearchScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.channels.ChannelItem

import io.brivafen.utils.hideKeyboard

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SearchFragment : DRFragment<SearchViewModel, SearchScreenBinding>(), SearchViewModel.Commands {
	override fun onAttach(context: Context) {
		// Gives the base class the layout, the binding variable id and a factory for the view
		// model, before super.onAttach runs.
		initialize(R.layout.search_screen, BR.viewModel) {
			SearchViewModel()
		}
		super.onAttach(context)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


        binding.recyclerView.adapter = viewModel.searchOverviewAdapter

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.viewpagingRecyclerView.adapter = viewModel.resultAdapter
        binding.viewpagingRecyclerView.layoutManager = LinearLayoutManager(context)
        // A "search_term" argument opens the screen straight into results, with that text set as
        // the view model's current query.
        val searchTerm = arguments?.getString("search_term")
        if (searchTerm != null) {
            requestSearchResults()
            setSearchTerm(searchTerm)
        }
        binding.viewpagingRecyclerView.itemAnimator = RecyclerViewPageishItemAnimator()
        binding.searchView.setOnFocusChangeListener { _, hasFocus ->
			if (hasFocus) binding.motionLayout.transitionToEnd()
		}
		binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
			override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
			override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {}

			// Every completed transition sets whether back is intercepted; no other code in this
			// class enables the callback.
			override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
				// Back at start, the callback is turned off so that system back falls through to
				// the dispatcher's other handlers, and the query field is reset.
				if (currentId == R.id.start) {
					backPressedCallback.isEnabled = false
					binding.searchView.setText("")
					binding.searchView.clearFocus()
					// Move accessibility focus back to the header
					binding.header.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
				} else {
					// Any state other than start or end also leaves back disabled.
					backPressedCallback.isEnabled = currentId == R.id.end
				}
			}

			override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {}
		})
        // Each time the result list reaches its end, the value passed in, minus one, goes to
        // fetchMoreItems, and the listener returns false.
        binding.viewpagingRecyclerView.addOnScrolledToEnd {
            viewModel.fetchMoreItems(it -1)
            false
        }
    }

    override fun requestCategoriesScreen(itemId: String?, title: String) {
        // A null itemId becomes an empty string, because the categories action takes a non-null
        // String.
        navigateTo(R.id.navigation_item_search, SearchFragmentDirections.actionSearchToCategories(itemId.orEmpty(),title))
    }


    override fun onReselected() {
		requestSearchResults()
		// The inner text field is looked up by id, and the lookup may find nothing, so focus and
		// the keyboard are requested only if the view exists.
		binding.searchView.findViewById<View?>(R.id.search_src_text)?.apply {
			this.requestFocus()
			this.showKeyboard(true)
		}
	}

	override fun onPause() {
		super.onPause()
		// The callback was added without a lifecycle owner, so it is removed by hand here and
		// added again in onResume; this keeps it registered only while the screen is resumed.
		backPressedCallback.remove()
	}

	override fun onResume() {
		super.onResume()
		activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
	}

	override fun requestChannelScreen(item: ChannelItem) {
        navigateTo(R.id.navigation_item_search, SearchFragmentDirections.actionSearchToChannel(item,item.bgColor))
    }

    private fun setSearchTerm(searchTerm: String) {
        viewModel.currentSearchQuery = searchTerm
    }
    fun requestSearchResults() {
        binding.motionLayout.transitionToEnd()
    }

    /**
     * The callback starts disabled. Handling a back press starts the move to start, and when that
     * transition completes, the callback is disabled again.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
		override fun handleOnBackPressed() {
			binding.motionLayout.transitionToStart()
		}
	}

    override fun requestBackToSearchRoot() {
        binding.motionLayout.transitionToStart()
    }

    override fun requestEpisode(episodeId: String) {
        binding.root.hideKeyboard()
        navigateTo(R.id.navigation_item_search, SearchFragmentDirections.actionSearchToEpisode(episodeId))
    }

    override fun requestSeries(seriesId: String) {
        binding.root.hideKeyboard()
        navigateTo(R.id.navigation_item_search, SearchFragmentDirections.actionSearchToSeries(seriesId))
    }


    override fun requestPlayEpisode(episodeId: String, position: Int) {
        binding.root.hideKeyboard()
        activity?.let {
            // Starts the episode at position seconds without opening the fullscreen player, then
            // shows the mini player; nothing happens if the fragment has no activity.
            PlayerControl.play().startPositionInSeconds(position).programId(episodeId).hideFullscreenPlayer().engage(it)
            NavigationControlSignal.showMiniPlayer()
        }
    }

    /**
     * The suspended caller is resumed only when the login callback gives non-null credentials.
     */
    override fun requestLogInScreen(continuation: Continuation<Credentials>) {
        binding.root.hideKeyboard()
        onLoginRequested {
            it?.let(continuation::resume)
        }
    }

}
