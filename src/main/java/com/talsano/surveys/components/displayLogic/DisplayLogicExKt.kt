/*
 * Holds the shared parts of turning survey entities into core display logic. The AND/OR mapping
 * here serves every converter in this package, including the per-group operators of form and
 * matrix. A dispatcher sends any entity DisplayLogic to its subtype's toCoreLogic.
 * toQuestionSuggestion builds on that dispatcher to wrap a survey point's id, combining operator
 * and converted rules in one QuestionSuggestion.
 */
package com.talsano.surveys.components.displayLogic

import com.talsano.surveys.core.logic.core.AndOrOperator
import com.talsano.surveys.core.logic.display.DisplayLogic
import com.talsano.surveys.core.logic.display.models.QuestionSuggestion
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.display.DateDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.FormDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.MatrixDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.MultipleChoiceDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.RangeDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.SingleChoiceDisplayLogic
import com.talsano.surveys.entities.survey.surveyLogic.display.TextDisplayLogic

/**
 * This is an exhaustive when over the enum, so any new SurveyLogicOperator constant must be given
 * a core counterpart here.
 */
internal fun SurveyLogicOperator.toCoreOperator(): AndOrOperator {
    return when (this) {
        SurveyLogicOperator.AND -> AndOrOperator.AND
        SurveyLogicOperator.OR -> AndOrOperator.OR
    }
}

/**
 * Each branch smart-casts this, so the inner toCoreLogic resolves to the subtype's own, more
 * specific extension instead of recursing. With no else branch, this compiles only while the
 * branches cover every subtype.
 */
internal fun com.talsano.surveys.entities.survey.surveyLogic.display.DisplayLogic.toCoreLogic(): DisplayLogic {
    return when (this) {
        is TextDisplayLogic -> toCoreLogic()
        is DateDisplayLogic -> toCoreLogic()
        is RangeDisplayLogic -> toCoreLogic()
        is SingleChoiceDisplayLogic -> toCoreLogic()
        is MultipleChoiceDisplayLogic -> toCoreLogic()
        is MatrixDisplayLogic -> toCoreLogic()
        is FormDisplayLogic -> toCoreLogic()
    }
}

/**
 * Cta, form and NPS points read non-null settings, and a missing operator defaults to AND. For
 * example, a CTA point with a null displayLogicOperator and two rules yields
 * QuestionSuggestion(id, AND, [both rules converted]).
 */
internal fun SurveyPoint.toQuestionSuggestion(): QuestionSuggestion {
    // Question points may have null settings, which gives AND and an empty rule list. Every other
    // SurveyPoint subtype reaches the else and throws IllegalArgumentException.
    return when (this) {
        is SurveyCtaSurveyPoint -> QuestionSuggestion(
            id,
            ctaSettings.displayLogicOperator?.toCoreOperator() ?: AndOrOperator.AND,
            ctaSettings.displayLogic.map { it.toCoreLogic() }
        )
        is SurveyFormSurveyPoint -> QuestionSuggestion(
            id,
            settings.displayLogicOperator?.toCoreOperator() ?: AndOrOperator.AND,
            settings.displayLogic.map { it.toCoreLogic() }
        )
        is SurveyNpsSurveyPoint -> QuestionSuggestion(
            id,
            settings.displayLogicOperator?.toCoreOperator() ?: AndOrOperator.AND,
            settings.displayLogic.map { it.toCoreLogic() }
        )
        is SurveyQuestionSurveyPoint -> QuestionSuggestion(
            id,
            settings?.displayLogicOperator?.toCoreOperator() ?: AndOrOperator.AND,
            settings?.displayLogic?.map { it.toCoreLogic() } ?: emptyList(),
        )
        else -> throw IllegalArgumentException("Unsupported survey point")
    }
}
