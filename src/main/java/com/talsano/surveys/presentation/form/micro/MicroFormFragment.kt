/*
 * Builds a vertical form from a form survey point, adding one child view per field in field order:
 * a checkbox for "confirmation", a disclaimer view for "security_info", and a text input for every
 * other type. bindData first restores any saved inputs from the view model, then builds the form
 * and reports the initial validation state. Validation, answers and saved state all find each
 * field's view by matching the field's index to the child index in the container. onStop writes
 * the current answers back to the view model under the point id, so a later bindData can restore
 * them.
 */
package com.talsano.surveys.presentation.form.micro

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import com.talsano.surveys.R
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.form.FormFragment
import com.talsano.surveys.presentation.widget.MicroTalsanoCheckboxInput
import com.talsano.surveys.presentation.widget.MicroTalsanoFormDisclaimerView
import com.talsano.surveys.presentation.widget.MicroTalsanoTextInput
import com.talsano.surveys.utils.ContactFormValidator
import com.talsano.surveys.utils.extensions.requireBindingData
import kotlin.collections.emptyMap
import kotlin.collections.filterIsInstance

internal class MicroFormFragment : FormFragment<MicroColorScheme>() {

    /**
     * Read from the fragment arguments on first access, which Factory.newInstance fills under
     * BINDING_DATA.
     */
    private val bindingData by lazy { requireBindingData<BindingData>(BINDING_DATA) }
    private val surveyPoint get() = bindingData.surveyPoint

    /**
     * Both lateinit fields must be set before bindData builds the form, or Kotlin throws on first
     * access.
     */
    private lateinit var colorScheme: MicroColorScheme
    private lateinit var formContainer: LinearLayout

    override fun bindData() {
        // The saved bundle, if any, holds a field id to text map under SAVED_INPUTS. API 33 and
        // above use the typed getSerializable overload.
        val savedInputs = surveyViewModel.restorePointState(surveyPoint.id)
            ?.let { bundle ->
                if (Build.VERSION.SDK_INT < 33) {
                    bundle.getSerializable(SAVED_INPUTS)
                } else {
                    bundle.getSerializable(
                        SAVED_INPUTS,
                        HashMap::class.java
                    )
                }
            } as? Map<Long, String>

        // A missing bundle, or a value that is not a map, gives an empty map, so every text field
        // starts blank.
        generateForm(savedInputs ?: emptyMap())
        updateValidationState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_micro_form, container, false)
    }

    override fun findViews(view: View) {
        formContainer = view.findViewById(R.id.fragment_micro_form_forms)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    private fun generateForm(savedInputs: Map<Long, String>) {
        surveyPoint.getAllFields().forEach {
            generateFormField(it, savedInputs)
        }
    }

    private fun generateFormField(formField: SurveyFormField, savedInputs: Map<Long, String>) {
        when (formField.fieldType) {
            "confirmation" -> {
                createCheckboxInput(formField)?.also { formContainer.addView(it) }
            }

            "security_info" -> {
                createDisclaimerView(formField)?.also { formContainer.addView(it) }
            }

            else -> {
                // Fields with no saved text start with an empty string.
                val initialInput = savedInputs[formField.id].orEmpty()
                val input = createTextInput(formField, initialInput)
                val inputParams = createTextInputParams()

                // The input is null when the fragment has no context, and the field then gets no
                // view.
                if (input != null) {
                    formContainer.addView(input, inputParams)
                }
            }
        }
    }

    private fun createCheckboxInput(formField: SurveyFormField): MicroTalsanoCheckboxInput? {
        // A fragment that is not attached has no context, so no view is built.
        val context = context ?: return null

        return MicroTalsanoCheckboxInput(context).apply {
            setInputLabel(formField.label)
            applyColorScheme(colorScheme)
            bindValidation(
                validationErrorMessage = ContactFormValidator.getErrorMessageForFormField(context, formField.fieldType),
                validator = ContactFormValidator.getValidatorForCheckboxFormField(formField.fieldType)
            )
        }
    }

    private fun createDisclaimerView(formField: SurveyFormField): MicroTalsanoFormDisclaimerView? {
        val context = context ?: return null

        return MicroTalsanoFormDisclaimerView(context).apply {
            applyColorScheme(colorScheme)
            setDisclaimerLabel(formField.label)
        }
    }

    private fun createTextInput(formField: SurveyFormField, initialValue: String): MicroTalsanoTextInput? {
        val context = context ?: return null
        return MicroTalsanoTextInput(context).apply {
            setAutoSaveEnabled(false)
            setInputStyle(MicroTalsanoTextInputStyle.FORM)
            setInputType(getInputType(formField.fieldType))
            applyColorScheme(colorScheme)
            // Each text change re-runs updateValidationState, so the content listener always sees
            // the current validity.
            bindTextInput(initialValue) { updateValidationState() }
            // Required fields get an asterisk, so a required "Email" label shows as "Email*".
            setInputLabel("${formField.label}${if (formField.required) "*" else ""}")

            // Only required text fields get validators; optional ones are never checked.
            if (formField.required) {
                val validator = ContactFormValidator.getValidatorForTextFormField(formField.fieldType)

                bindValidation(
                    ContactFormValidator.getErrorMessageForFormField(context, formField.fieldType),
                    validator
                )

                bindInitialValidation(ContactFormValidator.getInitialValidatorForTextFormField(formField.fieldType))
            }
        }
    }

    /**
     * Text inputs fill the width, wrap their height and get a small bottom margin to space them
     * apart.
     */
    private fun createTextInputParams(): ViewGroup.LayoutParams =
        LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            bottomMargin = resources.getDimensionPixelSize(R.dimen.talsano_micro_space_xs)
        }

    override fun validateAnswer(): Boolean {
        // getChildAt returns null for an index past the last child, and such indices are skipped.
        // Only views that can validate are kept.
        val inputs = surveyPoint.getAllFields().mapIndexedNotNull { i, _ ->
            formContainer.getChildAt(i)
        }.filterIsInstance<ValidationView>()

        // Every input is validated, so each one can show its own error
        return inputs.map { it.validate() }.all { it }
    }

    private fun updateValidationState() {
        val inputs = surveyPoint.getAllFields().mapIndexedNotNull { i, _ ->
            formContainer.getChildAt(i)
        }.filterIsInstance<InitialValidationView>()

        // The state is valid when no input reports itself initially invalid, so an empty list
        // counts as valid.
        val isValid = !inputs.any { !it.isInitiallyValid() }
        val validationState = QuestionValidationState(isValid, false)
        contentListener.notifyContentValidationStateUpdate(validationState)
    }

    /**
     * Each field's value is read from the child at the same index. Views that are not
     * AnswerableView add nothing, and each answer takes the field's type and id.
     */
    override fun getAnswer(): List<SurveyAnswer> {
        val answers = mutableListOf<SurveyAnswer>()

        surveyPoint.getAllFields().forEachIndexed { i, formField ->
            formContainer.getChildAt(i).also { view ->
                if (view is AnswerableView) {
                    answers.add(
                        SurveyAnswer().apply {
                            this.answerType = formField.fieldType
                            this.content = view.getAnswer()
                            this.answerId = formField.id
                        }
                    )
                }
            }
        }

        return answers
    }

    /**
     * Saving here keeps typed values when the fragment stops, so they can be restored when it is
     * bound again.
     */
    override fun onStop() {
        super.onStop()
        saveUiState()
    }

    private fun saveUiState() {
        val inputs = Bundle()

        val answers = getAnswer()
        // A null content is stored as an empty string. The map is copied into a HashMap because
        // putSerializable needs a Serializable value.
        val serializableAnswers = answers.associate { it.answerId to (it.content ?: "") }
        inputs.putSerializable(SAVED_INPUTS, HashMap(serializableAnswers))


        surveyViewModel.savePointState(surveyPoint.id, inputs)
    }

    @Suppress("Parcelize")
    class BindingData(val surveyPoint: SurveyFormSurveyPoint) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(surveyPoint, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<BindingData> {
                // The !! throws if the parcel held no survey point.
                override fun createFromParcel(parcel: Parcel) = BindingData(
                    parcel.readParcelable(BindingData::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<BindingData>(size)
            }
        }
    }

    /**
     * Builds the fragment with its binding data in the arguments bundle, where the lazy
     * bindingData property reads it.
     */
    object Factory {
        @JvmStatic
        fun newInstance(bindingData: BindingData): MicroFormFragment =
            MicroFormFragment().apply {
                arguments = bundleOf(BINDING_DATA to bindingData)
            }
    }

    companion object {
        private const val BINDING_DATA = "BINDING_DATA"

        /**
         * This key is used both when saving the point state and when restoring it in bindData, so
         * the two must stay the same.
         */
        private const val SAVED_INPUTS = "SAVED_INPUTS"
    }
}
