/*
 * Drives the onboarding pager. The page list, selected page and button state live here, and
 * navigation and status bar changes go out as Commands calls on commandHandler; when that is null
 * they are dropped. Setting selectedPage refreshes the buttons and the status bar. onNext and
 * onBackRequested pick a command based on that page. Leaving for the home screen first stores that
 * onboarding was seen.
 */
package dk.dr.radio.ui.onboarding

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.R
import dk.dr.radio.core.datastore.model.OnboardingPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.DRViewModel

import io.brivafen.utils.bind

import kotlinx.coroutines.launch

import org.koin.core.component.inject

class OnboardingViewModel : DRViewModel<OnboardingViewModel.Commands>() {

    interface Commands {
        fun requestNextPage()
        fun requestPrevPage()
        fun requestHomeScreen()
        fun requestAccessibilityGuide()
        fun setWhiteStatusBar()
        fun setGrayStatusBar()
    }

    val prefs: DRPrefs by inject()
    private val dataStore: DataStore<Preferences> by inject()

    /**
     * The field is stored before the updates run because both of them read selectedPage.
     */
    var selectedPage = 0
        set(value) {
            field = value
            // Data binding id of selectedPage
            notifyPropertyChanged(64)
            updateButtonText()
            updateStatusBarColor()
        }

    val onboardingPageAdapter = OnboardingPageAdapter()

    val isSmoothPagingAllowed = true

    var primaryButtonText by bind(R.string.onboarding_next_btn, 47)

    var secondaryButtonVisible by bind(false, 57)

    var accessibilityEnabled by bind(accessibilityManager.isAccessibilityEnabled(), 1)
        private set

    /**
     * Pages 0 to 3 always exist. Page 4, white and without an image, is added only if
     * accessibility was enabled at construction. This works because accessibilityEnabled is
     * initialized above this property.
     */
    var pageList: List<OnboardingPageViewModel> by bind (
        mutableListOf(
            OnboardingPageViewModel(OnboardingPage(
                0,
                R.string.onboarding_page_1_title,
                R.string.onboarding_page_1_body,
                R.drawable.onboarding_page_1_image,
                contentDescription = R.string.accessibility_onboarding_page_1
                )),
            OnboardingPageViewModel(OnboardingPage(
                1,
                R.string.onboarding_page_2_title,
                R.string.onboarding_page_2_body,
                R.drawable.onboarding_page_2_image,
                contentDescription = R.string.accessibility_onboarding_page_2
            )),
            OnboardingPageViewModel(OnboardingPage(
                2,
                R.string.onboarding_page_3_title,
                R.string.onboarding_page_3_body,
                R.drawable.onboarding_page_3_image,
                contentDescription = R.string.accessibility_onboarding_page_3
            )),
            OnboardingPageViewModel(OnboardingPage(
                3,
                R.string.onboarding_page_4_title,
                R.string.onboarding_page_4_body,
                R.drawable.onboarding_page_4_image,
                contentDescription = R.string.accessibility_onboarding_page_4
            )),
        ).also {
            if (accessibilityEnabled) {
                it += OnboardingPageViewModel(
                    OnboardingPage(
                        4,
                        R.string.onboarding_page_5_title,
                        R.string.onboarding_page_5_body,
                        0,
                        R.color.white,
                        R.string.accessibility_onboarding_page_5,
                    )
                )
            }
        },
        43
    )

    /**
     * Acts only while accessibility is enabled: white on page 4, gray on any other page.
     */
    private fun updateStatusBarColor() {
        if(accessibilityEnabled) {
            if (selectedPage == 4) {
                commandHandler?.setWhiteStatusBar()
            } else {
                commandHandler?.setGrayStatusBar()
            }
        }
    }


    private fun updateButtonText() {
        when (selectedPage) {
             // Without accessibility, page 3 is the last page, so it shows continue. With
             // accessibility a guide page follows, so it still says next.
             3 -> with(primaryButtonText ) {
                primaryButtonText = if (!accessibilityEnabled) {
                      R.string.onboarding_continue_btn
                } else {
                      R.string.onboarding_next_btn
                }
                secondaryButtonVisible = false
            }
            // The accessibility page offers reading the guide and shows the secondary button.
            4 -> with(primaryButtonText ) {
                primaryButtonText = R.string.onboarding_read_guide_btn
                secondaryButtonVisible = true
            }
            else -> with(primaryButtonText ) {
                primaryButtonText = R.string.onboarding_next_btn
                secondaryButtonVisible = false
            }
        }

    }


    /**
     * Page 0 ignores back, so no previous-page request is sent from the first page.
     */
    fun onBackRequested() {
        when(selectedPage) {
            1, 2, 3, 4 -> commandHandler?.requestPrevPage()
        }
    }

    fun onNext() {
        when(selectedPage) {
            // Without accessibility, page 3 ends onboarding. With accessibility, the user moves on
            // to the guide page.
            3 -> {
                if (accessibilityEnabled) {
                    commandHandler?.requestNextPage()
                } else {
                    goToHomeScreen()
                }
            }
            4 -> commandHandler?.requestAccessibilityGuide()
            else -> commandHandler?.requestNextPage()
        }
    }

    fun onSkipOnboarding() {
        goToHomeScreen()
    }


    /**
     * The hasSeenOnboarding write comes before the home screen request in the same coroutine.
     */
    private fun goToHomeScreen() {
        launch {
            OnboardingPreferences.hasSeenOnboarding.write(dataStore, true)
            commandHandler?.requestHomeScreen()
        }
    }
}
