/*
 * Base for micro-themed survey point fragments. It reaches the shared SurveyViewModel through the
 * hosting SurveyActivity, and it tints the status bar once the view is created.
 */
package com.talsano.surveys.presentation.base.micro

import android.graphics.Color
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS

import androidx.annotation.ColorInt

import com.talsano.surveys.SurveyActivity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.helpers.ViewDependencies
import com.talsano.surveys.presentation.base.DisplayEngine
import com.talsano.surveys.presentation.base.SurveyPointFragment
import com.talsano.surveys.presentation.base.SurveyViewModel

internal abstract class MicroSurveyPointFragment(layoutId: Int) :
    SurveyPointFragment<MicroColorScheme>(layoutId) {

    /**
     * Resolved again on each access, so it works only while the fragment is attached to a
     * SurveyActivity whose surveyViewModel is set; otherwise it throws.
     */
    protected val surveyViewModel: SurveyViewModel
        get() = requireSurveyViewModel()

    private fun requireSurveyViewModel(): SurveyViewModel {
        return (requireActivity() as SurveyActivity).surveyViewModel
            ?: throw IllegalStateException("SurveyViewModel is not initialized")
    }

    override fun onViewCreated(
        view: View,
        viewDependencies: ViewDependencies,
        displayEngine: DisplayEngine,
        colorScheme: MicroColorScheme
    ) {
        // A full-screen survey colors the status bar with the scheme's answer color; otherwise the
        // status bar is transparent.
        val statusColor = if (displayEngine.isSurveyFullScreen) {
            colorScheme.answer
        } else {
            Color.TRANSPARENT
        }
        drawStatusBarColor(statusColor)
    }

    private fun drawStatusBarColor(@ColorInt statusColor: Int) {
        with(requireActivity().window) {
            // The window has to draw system bar backgrounds for statusBarColor to take effect.
            addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = statusColor
        }
    }

}
