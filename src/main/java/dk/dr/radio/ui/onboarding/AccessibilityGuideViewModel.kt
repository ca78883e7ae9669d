/*
 * Handles the guide's two user actions: a link click reports an error through the use case, and a
 * navigation click navigates up.
 */
package dk.dr.radio.ui.onboarding

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateUp
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class AccessibilityGuideViewModel: DRViewModel2() {
    /**
     * The use case is built with this view model as its Koin parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    fun onLinkClicked() {
        reportErrorUseCase.invoke()
    }

    fun onNavigationClicked() {
        navigateUp()
    }
}
