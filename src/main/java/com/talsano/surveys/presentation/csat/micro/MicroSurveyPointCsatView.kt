/*
 * Shows a single CSAT rating question as a card, with a header, the rating content, an optional
 * disclaimer, a submit bar and a footer. Callers first call inject to apply the color scheme, then
 * bindData to supply settings and any saved state. After that, the content and disclaimer views
 * report changes back here. Each change rebuilds the validation state and pushes a new state to
 * the submit view. bindingData is a lateinit property, so reading answer, currentValidationState
 * or the submit state before bindData throws UninitializedPropertyAccessException.
 */
package com.talsano.surveys.presentation.csat.micro

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import com.talsano.surveys.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.DisclaimerSettings
import com.talsano.surveys.entities.survey.questions.getCheckboxStateToSend
import com.talsano.surveys.entities.survey.questions.question.rating.csat.SurveyPointCsatSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.helpers.ViewDependencies
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.base.DebouncingOnClickListener
import com.talsano.surveys.presentation.base.SurveyPointViewAnswer
import com.talsano.surveys.presentation.base.micro.adjustCardHeightToPresentationStyle
import com.talsano.surveys.presentation.widget.MicroDisclaimerView
import com.talsano.surveys.presentation.widget.MicroSubmitView
import com.talsano.surveys.presentation.widget.MicroSurveyFooter
import com.talsano.surveys.presentation.widget.MicroSurveyHeader
import com.talsano.surveys.presentation.widget.SubmitViewConfiguration
import com.talsano.surveys.presentation.widget.SubmitViewState
import com.talsano.surveys.presentation.widget.SurveyHeaderBindingData
import com.talsano.surveys.presentation.widget.create
import com.talsano.surveys.utils.QuestionValidationStateBuilder
import com.talsano.surveys.utils.TalsanoViewUtils
import com.talsano.surveys.utils.extensions.mergeWith

class MicroSurveyPointCsatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The Boolean is the result of canSubmitImmediately when the answer is picked. It is true only
     * when there is no comment field and no visible disclaimer checkbox.
     */
    var onAnswerSelected: ((SurveyPointViewAnswer, Boolean) -> Unit)? = null
    var onCloseSurveyClick: (() -> Unit)? = null
    var onPoweredByClick: (() -> Unit)? = null
    var onSubmitClick: (() -> Unit)? = null
    var onBackClick: (() -> Unit)? = null

    /**
     * Combines the content and disclaimer bundles through the mergeWith extension, so both can be
     * handed back as savedState to bindData.
     */
    val currentUiState: Bundle
        get() = contentView.currentUiState.mergeWith(disclaimerView.currentUiState)

    val answer: SurveyPointViewAnswer
        get() = createPointViewAnswer(contentView.answer)

    /**
     * Rebuilt on each read from live child-view values, so it always reflects the current
     * selection, comment text and checkbox.
     */
    val currentValidationState: QuestionValidationState
        get() = QuestionValidationStateBuilder.buildRatingValidationState(
            bindingData.pointSettings,
            isAnswerSelected = contentView.selectedAnswer != null,
            isCommentNecessary = isCommentAvailable(),
            isCommentProvided = contentView.commentFieldText.isNotBlank(),
            isDisclaimerAccepted = disclaimerView.isDisclaimerAccepted
        )

    /**
     * Assigned only in bindData. Every member that reads it, directly or through
     * disclaimerSettings, needs bindData to have run first.
     */
    private lateinit var bindingData: BindingData

    /**
     * A null value means the question has no disclaimer. The disclaimer view is then hidden, and
     * answers carry a null checkboxState.
     */
    private val disclaimerSettings: DisclaimerSettings?
        get() = bindingData.pointSettings.disclaimerSettings

    private val cardView: CardView
    private val containerView: ViewGroup
    private val wrapperView: ViewGroup
    private val surveyHeaderView: MicroSurveyHeader
    private val contentView: MicroSurveyPointCsatContentView
    private val disclaimerView: MicroDisclaimerView
    private val submitView: MicroSubmitView
    private val footerView: MicroSurveyFooter

    init {
        // Inflates the layout with this view as its parent, so the child lookups below search that
        // layout.
        val view = inflate(context, R.layout.view_micro_survey_point_csat, this)

        cardView = view.findViewById(R.id.view_micro_survey_point_csat_card)
        containerView = view.findViewById(R.id.view_micro_survey_point_csat_container)
        wrapperView = view.findViewById(R.id.view_micro_survey_point_csat_wrapper)

        surveyHeaderView = view.findViewById(R.id.view_micro_survey_point_csat_survey_header)
        contentView = view.findViewById(R.id.view_micro_survey_point_csat_content)
        disclaimerView = view.findViewById(R.id.view_micro_survey_point_csat_disclaimer)
        submitView = view.findViewById(R.id.view_micro_survey_point_csat_submit)
        footerView = view.findViewById(R.id.view_micro_survey_point_csat_footer)

        // Runs once at construction, before any data is bound.
        setupContentWindowInsets()
        setupListeners()
    }

    private fun setupContentWindowInsets() {
        TalsanoViewUtils.apply {
            applySafeContentPaddings(containerView)
            applyKeyboardMargin(
                wrapperView,
                listOf(
                    disclaimerView,
                    submitView,
                    footerView
                )
            )
        }
    }

    private fun setupListeners() {
        // The content view reports one SurveyAnswer, which is wrapped in a list to match the
        // answer shape.
        contentView.setOnAnswerSelected {
            onAnswerSelected?.invoke(
                createPointViewAnswer(listOf(it)),
                canSubmitImmediately()
            )
        }

        // Close clicks go through DebouncingOnClickListener, which overrides doClick instead of
        // onClick.
        surveyHeaderView.setOnCloseButtonListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                onCloseSurveyClick?.invoke()
            }
        })

        submitView.setOnSubmitClick { onSubmitClick?.invoke() }
        submitView.setOnBackClick { onBackClick?.invoke() }

        footerView.setOnPoweredByClick { onPoweredByClick?.invoke() }
    }

    fun inject(viewDependencies: ViewDependencies, colorScheme: MicroColorScheme) {
        // With SRC_IN, the scheme's background color replaces the drawable's own colors but keeps
        // its shape and alpha.
        val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            colorScheme.background,
            BlendModeCompat.SRC_IN
        )
        containerView.background.colorFilter = filter

        surveyHeaderView.inject(colorScheme)
        contentView.inject(viewDependencies, colorScheme)
        footerView.inject(colorScheme)
        submitView.inject(colorScheme)
        disclaimerView.inject(colorScheme)
    }

    fun bindData(data: BindingData, savedState: Bundle?) {
        bindingData = data

        // Example: isFullScreen = false gives a card whose height matches the parent; true gives
        // false.
        val isCardHeightMatchParent = !data.isFullScreen
        cardView.adjustCardHeightToPresentationStyle(isCardHeightMatchParent)
        TalsanoViewUtils.applySafeCardMargins(cardView, isCardHeightMatchParent)

        contentView.apply {
            bindData(data.contentBindingData, savedState)
            // Re-evaluates the submit button whenever the content's validation changes, for
            // example a new selection or an edited comment.
            setOnValidationStateUpdate { updateSubmitState() }
        }

        surveyHeaderView.bindData(data.surveyHeaderBindingData)

        footerView.isVisible = data.isFooterVisible

        // This must come after bindingData is assigned, because disclaimerSettings reads it.
        bindDisclaimer(savedState)

        // Sets the first submit state once the content and disclaimer have restored their saved
        // state, so a restored selection is reflected at once.
        updateSubmitState()
    }

    private fun bindDisclaimer(savedState: Bundle?) {
        val disclaimerBindingData = MicroDisclaimerView.BindingData(disclaimerSettings)
        disclaimerView.apply {
            // The view is bound even when the settings are null; the visibility line below then
            // hides it.
            bindData(disclaimerBindingData, savedState)
            isVisible = disclaimerSettings != null
            setOnCheckboxToggle { updateSubmitState() }
        }
    }

    private fun updateSubmitState() {
        // Combines the static submit configuration with the freshly built validation state.
        val submitViewState = SubmitViewState.create(
            config = bindingData.submitViewConfig,
            validationState = currentValidationState
        )
        submitView.setState(submitViewState)
    }

    private fun isCommentAvailable(): Boolean =
        bindingData.contentBindingData.isCommentAvailable

    /**
     * Example: comment not available and checkbox not visible gives true. If either one is
     * present, the result is false, so the user must finish through the submit view.
     */
    private fun canSubmitImmediately(): Boolean =
        !isCommentAvailable() && !hasDisclaimerCheckbox()

    /**
     * Null disclaimer settings count as having no checkbox.
     */
    private fun hasDisclaimerCheckbox(): Boolean =
        disclaimerSettings?.checkboxVisible ?: false

    private fun createPointViewAnswer(answers: List<SurveyAnswer>): SurveyPointViewAnswer =
        SurveyPointViewAnswer(
            answers = answers,
            checkboxState = disclaimerSettings?.let {
                // Called only when disclaimer settings exist. Otherwise the checkbox state stays
                // null.
                getCheckboxStateToSend(it, disclaimerView.isDisclaimerAccepted)
            }
        )

    data class BindingData(
        val contentBindingData: MicroSurveyPointCsatContentView.BindingData,
        val surveyHeaderBindingData: SurveyHeaderBindingData,
        val submitViewConfig: SubmitViewConfiguration,
        val isFooterVisible: Boolean,
        val isFullScreen: Boolean
    ) {
        private val surveyPoint = contentBindingData.surveyPoint

        // An unchecked cast, evaluated once when BindingData is built. It throws
        // ClassCastException if the point's settings are not SurveyPointCsatSettings.
        val pointSettings = surveyPoint.settings as SurveyPointCsatSettings
    }
}
