/*
 * Drives the onboarding pager. It offers four fixed pages, adding a fifth guide page when TalkBack
 * is on, and tracks the shown page in currentItem, from which it derives the primary button text
 * and whether the secondary button shows. Back presses and clicks move currentItem back or
 * forward, or end the flow. accessibilityPageIndex is written while items builds its list and read
 * by the button flows, the focus collector and onPrimaryClick. Ending the flow marks it done,
 * stores that onboarding was seen and pops the screen.
 */
package dk.dr.radio.ui.onboarding

import android.app.Application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.R
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.datastore.model.OnboardingPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.itemBindingOf

@Suppress("OPT_IN_USAGE")
class OnboardingScreenViewModel(
    application: Application,
    private val dataStore: DataStore<Preferences>
) : DRViewModel2() {

    // Position of the TalkBack guide page, right after the default pages
    private var accessibilityPageIndex = Int.MAX_VALUE

    /**
     * Set to true by dismiss and never reset here.
     */
    private val _isFlowDone = MutableStateFlow(false)
    val isFlowDone = _isFlowDone.asStateFlow()

    private val defaultItems = listOf(
        OnboardingPageViewModel(
            title = string(R.string.onboarding_page_1_title),
            body = string(R.string.onboarding_page_1_body),
            image = drawable(R.drawable.onboarding_page_1_image),
            contentDescription = string(R.string.accessibility_onboarding_page_1)
        ),
        OnboardingPageViewModel(
            title = string(R.string.onboarding_page_2_title),
            body = string(R.string.onboarding_page_2_body),
            image = drawable(R.drawable.onboarding_page_2_image),
            contentDescription = string(R.string.accessibility_onboarding_page_2)
        ),
        OnboardingPageViewModel(
            title = string(R.string.onboarding_page_3_title),
            body = string(R.string.onboarding_page_3_body),
            image = drawable(R.drawable.onboarding_page_3_image),
            contentDescription = string(R.string.accessibility_onboarding_page_3)
        ),
        OnboardingPageViewModel(
            title = string(R.string.onboarding_page_4_title),
            body = string(R.string.onboarding_page_4_body),
            image = drawable(R.drawable.onboarding_page_4_image),
            contentDescription = string(R.string.accessibility_onboarding_page_4)
        )
    )

    /**
     * Rebuilds the list whenever the TalkBack state changes, and holds defaultItems until the
     * first build.
     */
    val items = application.isTalkbackEnabled.mapLatest {
        buildList {
            addAll(defaultItems)
            // Set before the optional add, so with four default pages it is 4. With TalkBack on,
            // it points at the added guide page and equals lastIndex. With TalkBack off, it is one
            // past lastIndex, so no real page matches it.
            accessibilityPageIndex = this.size
            if (it) {
                add(
                    OnboardingPageViewModel(
                        title = string(R.string.onboarding_page_5_title),
                        body = string(R.string.onboarding_page_5_body),
                        image = DrawableResource.NONE,
                        contentDescription = string(R.string.accessibility_onboarding_page_5)
                    )
                )
            }
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, defaultItems)

    val itemBinding = itemBindingOf<BaseItemViewModel> { itemBinding, _, item ->
        item.bind(itemBinding)
    }

    /**
     * Index of the shown page, starting at 0.
     */
    val currentItem = MutableStateFlow(0)

    /**
     * Recomputed only when currentItem changes, reading items.value at that moment. With TalkBack
     * on, index 4 is both lastIndex and accessibilityPageIndex, which gives the read-guide label.
     * With TalkBack off, index 3 is lastIndex but not 4, which gives the continue label.
     */
    val primaryButtonText = currentItem.mapLatest { index ->
        if (index == items.value.lastIndex) {
            if (index == accessibilityPageIndex) string(R.string.onboarding_read_guide_btn)
            else string(R.string.onboarding_continue_btn)
        } else string(R.string.onboarding_next_btn)
    }.stateIn(
        viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, string(R.string.onboarding_next_btn)
    )

    /**
     * True only on the guide page; with TalkBack off, index 4 lies beyond the last page.
     */
    val secondaryButtonVisible = currentItem.mapLatest { index ->
        index == accessibilityPageIndex
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    init {
        // Raises explicit focus on the guide page item when it becomes current. Because equals
        // includes that flag, the item no longer compares equal to its earlier state.
        currentItem.onEach { page ->
            if (page == accessibilityPageIndex) {
                items.value[page].explicitFocus.update { true }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * On the first page, back ends the flow; otherwise it steps back one page.
     */
    fun onBackPressed() {
        if (currentItem.value == 0) dismiss()
        else currentItem.update { it - 1 }
    }

    /**
     * On the last page, opens the accessibility guide if it is the guide page and otherwise ends
     * the flow; on any earlier page, advances one page.
     */
    fun onPrimaryClick() {
        val current =  currentItem.value
        if (current == items.value.lastIndex) {
            if (current == accessibilityPageIndex) {
                navigateTo(
                    NavGraphDirections.actionSettings(R.id.action_settings_to_accessibility_guide)
                )
            } else {
                dismiss()
            }
        } else {
            currentItem.update { it + 1 }
        }
    }

    fun onSecondaryClick() {
        dismiss()
    }

    /**
     * Marks the flow done first, so observers see it at once. The preference write runs under
     * NonCancellable, so it is not cancelled along with viewModelScope when the screen is popped.
     */
    private fun dismiss() {
        _isFlowDone.value = true
        viewModelScope.launch(NonCancellable) {
            OnboardingPreferences.hasSeenOnboarding.write(dataStore, true)
        }
        popBackStack()
    }
}
