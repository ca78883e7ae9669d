/*
 * Chooses button labels from survey messages and falls back to bundled string resources when a
 * message is null or blank.
 */
package com.talsano.surveys.presentation.base.micro

import android.content.Context

import com.talsano.surveys.R
import com.talsano.surveys.entities.survey.SurveyMessages
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.presentation.cta.CallToActionUtil
import com.talsano.surveys.utils.extensions.ifNullOrBlank

internal class ButtonTextResolver(private val surveyMessages: SurveyMessages) {

    fun resolveBackButtonText(context: Context): String = surveyMessages.navigationBackText
        .ifNullOrBlank(
            context.getString(R.string.talsano_navigation_button_back)
        )

    /**
     * Call-to-action points go to CallToActionUtil with submitText passed along. All other points
     * use submitText, or the default submit string when it is null or blank.
     */
    fun resolveSubmitButtonText(context: Context, surveyPoint: SurveyPoint): String =
        if (surveyPoint is SurveyCtaSurveyPoint) {
            CallToActionUtil.resolveCtaButtonText(
                context,
                surveyPoint,
                surveyMessages.submitText
            )
        } else {
            surveyMessages.submitText
                .ifNullOrBlank(
                    context.getString(R.string.talsano_button_submit)
                )
        }
}
