/*
 * Computes, for each question type, a QuestionValidationState whose first value (isSuccess) says
 * whether the current answers let the respondent proceed and whose second (shouldDisplayTip) says
 * whether a hint should show. Each builder ANDs up to three checks: a mandatory answer is present,
 * any required comment is filled, and isDisclaimerSatisfied passes. The object holds no state, and
 * callers pass in answer flags already derived from the UI, so results depend only on the
 * arguments. Nullable settings are read differently per builder: a null isMandatory always counts
 * as optional, but a null isCommentMandatory demands a comment only in single and multiple choice.
 */
package com.talsano.surveys.utils

import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.cta.CtaSettings
import com.talsano.surveys.entities.survey.questions.form.SurveyFormPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.matrix.SurveyPointMatrixSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.SurveyPointRatingSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.presentation.matrix.micro.MicroSurveyPointMatrixAnswerItem
import com.talsano.surveys.presentation.multiple.micro.MicroSurveyPointMultipleAnswerItem
import com.talsano.surveys.presentation.single.micro.MicroSurveyPointSingleAnswerItem

object QuestionValidationStateBuilder {

    /**
     * CTA questions take no answer, so success rests on the disclaimer alone and the tip is never
     * shown.
     */
    fun buildCtaValidationState(
        pointSettings: CtaSettings,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        return QuestionValidationState(
            isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            false
        )
    }

    fun buildSingleChoiceValidationState(
        pointSettings: SurveyPointSingleSettings,
        answerItems: List<MicroSurveyPointSingleAnswerItem>,
        wasAnswerWithCommentSelectedFirst: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        // A null isMandatory counts as optional; a mandatory question needs at least one selected
        // item, so an empty list fails.
        var isResultAnswerPresent =
            pointSettings.isMandatory != true || answerItems.any { it.isSelected }

        // Unselected items pass trivially, so only selected items can fail this, and an empty list
        // passes.
        var isResultAnswerWithCommentSuccess =
            answerItems.all { isSingleChoiceCommentSuccess(it, pointSettings) }

        // The tip shows only for mandatory questions when the answer with a comment was not picked
        // first and no disclaimer checkbox is visible.
        return QuestionValidationState(
            isSuccess =
                isResultAnswerPresent &&
                        isResultAnswerWithCommentSuccess &&
                        isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            shouldDisplayTip =
                pointSettings.isMandatory == true &&
                        !wasAnswerWithCommentSelectedFirst &&
                        pointSettings.disclaimerSettings?.checkboxVisible != true
        )
    }

    /**
     * An item fails only if it is selected, offers a comment, has a blank comment and
     * isCommentMandatory is not exactly false; for example, a selected item with comment "  " and
     * isCommentMandatory null fails.
     */
    private fun isSingleChoiceCommentSuccess(
        answerItem: MicroSurveyPointSingleAnswerItem,
        pointSettings: SurveyPointSingleSettings
    ): Boolean {
        return !answerItem.isSelected ||
                !answerItem.isCommentAvailable ||
                answerItem.comment.isNotBlank() ||
                pointSettings.isCommentMandatory == false
    }

    /**
     * Applies the same answer and comment rules as single choice, but never shows the tip.
     */
    fun buildMultipleChoiceValidationState(
        pointSettings: SurveyPointMultipleSettings,
        answerItems: List<MicroSurveyPointMultipleAnswerItem>,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        val isResultAnswerPresent =
            pointSettings.isMandatory != true || answerItems.any { it.isSelected }

        val isResultCommentSuccess =
            answerItems.all { isMultipleChoiceCommentSuccess(it, pointSettings) }

        return QuestionValidationState(
            isResultAnswerPresent &&
                    isResultCommentSuccess &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            false
        )
    }

    /**
     * Same per-item rule as isSingleChoiceCommentSuccess, so a null isCommentMandatory also
     * demands a comment here.
     */
    private fun isMultipleChoiceCommentSuccess(
        answerItem: MicroSurveyPointMultipleAnswerItem,
        pointSettings: SurveyPointMultipleSettings
    ): Boolean {
        return !answerItem.isSelected ||
                !answerItem.isCommentAvailable ||
                answerItem.comment.isNotBlank() ||
                pointSettings.isCommentMandatory == false
    }

    /**
     * Whether text counts as provided is decided by the caller; a null isMandatory counts as
     * optional.
     */
    fun buildTextValidationState(
        pointSettings: SurveyPointTextSettings,
        isAnswerProvided: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        return QuestionValidationState(
            (isAnswerProvided || pointSettings.isMandatory != true) &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            false
        )
    }

    fun buildMatrixValidationState(
        pointSettings: SurveyPointMatrixSettings,
        answerItems: List<MicroSurveyPointMatrixAnswerItem>,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        // A mandatory matrix needs a selected column in every row; an empty row list passes.
        val isAnswersSelectionMandatorySatisfied =
            !pointSettings.mandatory || answerItems.all { it.selectedColumn != null }

        val isCommentSuccess = answerItems.all { isMatrixCommentSuccess(it, pointSettings) }

        // The tip is shown exactly when a mandatory row is unanswered, regardless of the comment
        // and disclaimer results.
        return QuestionValidationState(
            isSuccess =
                isAnswersSelectionMandatorySatisfied &&
                        isCommentSuccess &&
                        isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            shouldDisplayTip = !isAnswersSelectionMandatorySatisfied
        )
    }

    private fun isMatrixCommentSuccess(
        matrixItem: MicroSurveyPointMatrixAnswerItem,
        pointSettings: SurveyPointMatrixSettings
    ): Boolean {
        // Rows with no selection pass, and the comment is read from the selected column rather
        // than from the row.
        val selectedColumn = matrixItem.selectedColumn ?: return true

        return !matrixItem.isCommentAvailable ||
                selectedColumn.comment.isNotBlank() ||
                !pointSettings.isCommentMandatory
    }

    fun buildNpsValidationState(
        pointSettings: SurveyNpsPointSettings,
        isAnswerProvided: Boolean,
        isCommentProvided: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        val isResultAnswerPresent = !pointSettings.mandatory || isAnswerProvided
        // The comment field only counts as available once an answer exists and addComment is on.
        val isAddingCommentAvailable = pointSettings.addComment && isAnswerProvided
        // Here a null isCommentMandatory counts as optional; for example addComment true, answer
        // given, isCommentMandatory true and no comment gives false.
        val isResultAnswerWithCommentSuccess =
            isCommentProvided || !isAddingCommentAvailable || pointSettings.isCommentMandatory != true

        // The tip shows for mandatory questions only while the comment field is unavailable and no
        // disclaimer checkbox is visible.
        return QuestionValidationState(
            isResultAnswerPresent &&
                    isResultAnswerWithCommentSuccess &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            pointSettings.mandatory &&
                    !isAddingCommentAvailable &&
                    pointSettings.disclaimerSettings?.checkboxVisible != true
        )
    }

    fun buildSmileyScaleValidationState(
        pointSettings: SurveyPointSmileyScaleSettings,
        isAddingCommentAvailable: Boolean,
        isAnswerProvided: Boolean,
        isCommentProvided: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        val isResultAnswerPresent = !pointSettings.isMandatory || isAnswerProvided
        // A comment is demanded only when the field is available, an answer exists and
        // isCommentMandatory is exactly true.
        val isCommentMandatory =
            isAddingCommentAvailable && pointSettings.isCommentMandatory == true && isAnswerProvided
        val isAnswerWithCommentSuccess = !isCommentMandatory || isCommentProvided

        // Once a comment field is open for an answered question the tip hides; it also hides
        // whenever a disclaimer checkbox is visible.
        return QuestionValidationState(
            isResultAnswerPresent &&
                    isAnswerWithCommentSuccess &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            pointSettings.isMandatory &&
                    (!isAddingCommentAvailable || !isAnswerProvided) &&
                    pointSettings.disclaimerSettings?.checkboxVisible != true
        )
    }

    /**
     * Same rules as the smiley builder, but isAnswerProvided comes before
     * isAddingCommentAvailable, so callers must not swap these two positional Boolean arguments.
     */
    fun buildRatingValidationState(
        pointSettings: SurveyPointRatingSettings,
        isAnswerProvided: Boolean,
        isAddingCommentAvailable: Boolean,
        isCommentProvided: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        val isResultAnswerPresent = !pointSettings.isMandatory || isAnswerProvided
        val isCommentMandatory =
            isAddingCommentAvailable && isAnswerProvided && pointSettings.isCommentMandatory == true
        val isAnswerWithCommentSuccess = !isCommentMandatory || isCommentProvided

        return QuestionValidationState(
            isResultAnswerPresent &&
                    isAnswerWithCommentSuccess &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            pointSettings.isMandatory &&
                    (!isAddingCommentAvailable || !isAnswerProvided) &&
                    pointSettings.disclaimerSettings?.checkboxVisible != true
        )
    }

    /**
     * Whether a date was picked is not checked; success rests only on the comment rule and the
     * disclaimer.
     */
    fun buildDateValidationState(
        pointSettings: SurveyPointDateSettings,
        isCommentProvided: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        val isCommentMandatory = pointSettings.addComment && pointSettings.isCommentMandatory == true
        val isAnswerWithCommentSuccess = !isCommentMandatory || isCommentProvided
        return QuestionValidationState(
            isAnswerWithCommentSuccess &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            false
        )
    }

    /**
     * The caller decides whether all required form fields are filled.
     */
    fun buildFormInitialValidationState(
        pointSettings: SurveyFormPointSettings,
        areRequiredFieldFilled: Boolean,
        isDisclaimerAccepted: Boolean
    ): QuestionValidationState {
        return QuestionValidationState(
            areRequiredFieldFilled &&
                    isDisclaimerSatisfied(pointSettings.disclaimerSettings, isDisclaimerAccepted),
            false
        )
    }

    /**
     * Blocks only when a disclaimer exists, its checkbox is both visible and required, and it is
     * not accepted.
     */
    fun isDisclaimerSatisfied(
        disclaimerSettings: DisclaimerSettings?,
        isAccepted: Boolean
    ): Boolean {
        return disclaimerSettings == null ||
                isAccepted ||
                !disclaimerSettings.checkboxVisible ||
                !disclaimerSettings.checkboxRequired
    }
}
