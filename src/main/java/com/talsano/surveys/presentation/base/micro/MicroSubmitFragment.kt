/*
 * Shows a survey's micro-themed submit and back buttons and sends their clicks to the inherited
 * submitListener. Its setup is a SubmitFragmentConfig that Factory.newInstance stores in the
 * arguments bundle and that is read lazily on first use. Base-class hooks look up the
 * MicroSubmitView, apply the colour scheme and attach the click listeners. When the content
 * reports its initial validation state, button texts and layout flags from the config are combined
 * with that state into the view's state.
 */
package com.talsano.surveys.presentation.base.micro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.R
import com.talsano.surveys.entities.models.QuestionValidationState
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.SubmitFragment
import com.talsano.surveys.presentation.widget.MicroSubmitView
import com.talsano.surveys.presentation.widget.SubmitViewConfiguration
import com.talsano.surveys.presentation.widget.SubmitViewState
import com.talsano.surveys.presentation.widget.create

internal class MicroSubmitFragment : SubmitFragment<MicroColorScheme>() {

    private lateinit var submitView: MicroSubmitView

    /**
     * Read once, on first access. requireArguments throws if no bundle was set, so the fragment
     * has to be built through Factory.newInstance.
     */
    private val configuration: SubmitFragmentConfig by lazy {
        val bundle = requireArguments()
        // API 33 added the typed overload. Older versions use the deprecated call with a safe
        // cast, which yields null for a wrong type, and both paths end at the exception below when
        // the entry is missing.
        val config = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(KEY_CONFIG, SubmitFragmentConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(KEY_CONFIG) as? SubmitFragmentConfig
        }
        config ?: throw IllegalStateException("Missing configuration")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_micro_submit, container, false)

    override fun findViews(view: View) {
        submitView = view.findViewById(R.id.fragment_micro_submit_view)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        submitView.applyColorScheme(colorScheme)
    }

    override fun bindData() {
        setClickListeners()
    }

    private fun setClickListeners() {
        submitView.setOnBackClick(submitListener::onBackClick)
        submitView.setOnSubmitClick {
            // The Context is looked up when the click happens, so a click on a detached fragment
            // throws here.
            submitListener.onSubmitClick(requireContext())
        }
    }

    override fun onContentInitialValidationStateUpdate(validationState: QuestionValidationState) {
        val state = SubmitViewState.create(
            submitViewConfiguration, validationState
        )
        submitView.setState(state)
    }

    /**
     * Rebuilt on every read, so the texts are resolved again with the current context each time.
     */
    private val submitViewConfiguration: SubmitViewConfiguration
        get() {
            val resolver = ButtonTextResolver(configuration.surveyMessages)

            val backText = resolver.resolveBackButtonText(requireContext())
            val submitText = resolver.resolveSubmitButtonText(
                requireContext(), configuration.surveyPoint
            )

            return SubmitViewConfiguration(
                backText,
                submitText,
                configuration.hasNavigationButtons,
                configuration.isFirstSurveyPoint,
                configuration.isFirstPointForFirstTime,
                configuration.forceCenterLayout
            )
        }

    companion object {
        private const val KEY_CONFIG = "config"
    }

    object Factory {
        @JvmStatic
        fun newInstance(
            config: SubmitFragmentConfig
        ): MicroSubmitFragment = MicroSubmitFragment().apply {
            // Stored under the same key that configuration reads back.
            arguments = Bundle().apply { putParcelable(KEY_CONFIG, config) }
        }
    }
}
