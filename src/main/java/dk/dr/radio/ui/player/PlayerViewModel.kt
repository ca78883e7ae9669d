/*
 * Backs the player's three-tab pager: it builds each tab's fragment, holds the selected page index
 * and supplies a tab-labelling strategy that follows the queue size. TABS order defines page
 * positions, so the adapter, the starting index and the label strategy all agree through it. Each
 * queue-count emission is mapped to a fresh strategy and shared as a StateFlow while subscribed.
 * controlsViewModel is lateinit and must be assigned before expandedPlayerInvocation composes. A
 * feature highlight points first at the tab row, then at the queue tab.
 */
package dk.dr.radio.ui.player

import androidx.fragment.app.Fragment
import android.app.Application
import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.theme.PlayerTheme
import dk.dr.radio.databinding.ComposeInvocation
import dk.dr.radio.databinding.FragmentStateAdapterDelegate
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.resource.string
import dk.dr.radio.ui.highlight.SimpleFeatureHighlightSubViewModel
import dk.dr.radio.ui.player.ui.ExpandedPlayerScreen
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class PlayerViewModel(
  playerFragmentArgs: PlayerFragmentArgs,
  private val application: Application,
  queueRepository: QueueRepository,
) : DRViewModel2() {

  enum class Tab {
    CONTROLS,
    INDEX_POINTS,
    QUEUE,
  }

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, including from
   * the expanded player composition below.
   */
  lateinit var controlsViewModel: ControlsViewModel

  /**
   * Lazy with NONE is unsynchronized, so first access should come from a single thread. The sub
   * view model is built only then.
   */
  val featureHighlightSubViewModel by lazy(LazyThreadSafetyMode.NONE) { FeatureHighlightSubViewModel() }


  val adapter: FragmentStateAdapterDelegate<Tab> = object : FragmentStateAdapterDelegate<Tab> {
    override fun createFragment(position: Int, item: Tab): Fragment = when (item) {
      Tab.CONTROLS -> ControlsFragment()
      Tab.INDEX_POINTS -> IndexPointsFragment()
      // The empty Bundle gives navArgs non-null arguments to read, and navArgs fails on null
      // arguments. QueueFragmentArgs then falls back to showToolbar false.
      Tab.QUEUE -> QueueFragment().apply { arguments = Bundle() }
    }
  }

  /**
   * The starting tab is mapped to its pager position, for example QUEUE gives 2. The flow is
   * mutable so the selected page can be written back.
   */
  val currentPageIndex: MutableStateFlow<Int> = MutableStateFlow(TABS.indexOf(playerFragmentArgs.currentTab))

  /**
   * Until the first count arrives, the initial strategy treats the queue as empty. Each new count,
   * for example 3, yields a new strategy whose queue tab reads with 3.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  val tabConfigurationStrategy: StateFlow<TabLayoutMediator.TabConfigurationStrategy> = queueRepository.count()
    .mapLatest { createTabConfigurationStrategy(it) }
    .stateIn(viewModelScope, started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED, initialValue = createTabConfigurationStrategy())

  val expandedPlayerInvocation = ComposeInvocation {
    PlayerTheme {
      ExpandedPlayerScreen(viewModel = controlsViewModel)
    }
  }

  /**
   * position indexes TABS, so only 0 to 2 are valid. A count of 0 picks the empty label and
   * description. Any other count fills the format string and picks the plural by that count.
   */
  private fun createTabConfigurationStrategy(count: Int = 0) = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
    when (TABS[position]) {
      Tab.CONTROLS -> tab.setText(R.string.player_tab_label_controls)
      Tab.INDEX_POINTS -> tab.setText(R.string.player_tab_label_content)
      Tab.QUEUE -> {
        tab.text = if (count == 0) application.getString(R.string.player_tab_label_queue__empty) else application.getString(R.string.player_tab_label_queue__fmt, count)
        tab.contentDescription = if (count == 0) application.getString(R.string.accessibility__player_tabs__queue__empty) else application.resources.getQuantityString(R.plurals.accessibility__player_tabs__queue__fmt, count, count)
        // This id must stay equal to the second highlight entry's id, or the highlight cannot
        // locate the queue tab.
        tab.id = R.string.player_tab_label_queue__fmt
      }
    }
  }

  /**
   * Declared inner so its constructor arguments can use the outer view model's viewModelScope.
   */
  inner class FeatureHighlightSubViewModel : SimpleFeatureHighlightSubViewModel(
    viewModelScope = viewModelScope,
    entryItems = listOf(
      // The entry id is the view the highlight points at: the tab row, then the queue tab (whose
      // view id is set in createTabConfigurationStrategy).
      SimpleFeatureHighlightSubViewModel.EntryItemViewModel(
        id = R.id.player_tabs,
        title = string(R.string.feature_highlight__queue__queue__title),
        subtitle = string(R.string.feature_highlight__queue__queue__description),
      ),
      SimpleFeatureHighlightSubViewModel.EntryItemViewModel(
        id = R.string.player_tab_label_queue__fmt,
        title = string(R.string.feature_highlight__queue__queue__title),
        subtitle = string(R.string.feature_highlight__queue__queue__description),
      ),
    ),
    initialPage = -1,
  )

  companion object {
    @JvmField
    val TABS = listOf(Tab.CONTROLS, Tab.INDEX_POINTS, Tab.QUEUE)
  }
}
