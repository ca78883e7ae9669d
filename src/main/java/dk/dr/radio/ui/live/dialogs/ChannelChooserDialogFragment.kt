/*
 * Shows a channel chooser dialog whose view model receives the navigation arguments. The dialog
 * can restyle itself with a theme taken from those arguments. A DismissWithResult event from the
 * view model stores the result and dismisses the dialog; onDismiss then passes it on as a bundle.
 */
package dk.dr.radio.ui.live.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.fragment.navArgs
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.ChannelChooserDialogScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChannelChooserDialogFragment : DRFragment2() {

    private val args: ChannelChooserDialogFragmentArgs by navArgs()

    override val viewModel: ChannelChooserDialogViewModel by viewModel { parametersOf(args) }

    private var themeOverriddenContext: Context? = null
    override fun getContext(): Context? {
        // A theme of 0 or R.id.none means the dialog has no theme of its own, so the parent
        // fragment's context is used.
        fun noOverriddenTheme() = if (args.theme == 0 || args.theme == R.id.none) {
            parentFragment?.context
        } else {
            // The themed wrapper is built once and cached, so later calls return the same context
            // object.
            themeOverriddenContext ?: ContextThemeWrapper(super.getContext(), args.theme)
                .also { themeOverriddenContext = it }
        }
        // Falls back to the fragment's own context when the parent fragment or its context is
        // null.
        return noOverriddenTheme() ?: super.getContext()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChannelChooserDialogScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react(onCustom = {
            when(it) {
                is ChannelChooserDialogViewModel.DismissWithResult -> {
                    // The result must be stored before dismiss(), because onDismiss reads it.
                    result = it.result
                    dismiss()
                }
            }
            Unit
        })
    }

    private var result: ChannelChooserDialogViewModel.Result? = null
    override fun onDismiss(dialog: DialogInterface) {
         // A dismissal with no stored result sends an empty bundle. Clearing the field stops a
         // stale result from being sent on a later dismissal.
         setFragmentResult(result?.toBundle() ?: Bundle.EMPTY)
         result = null

        super.onDismiss(dialog)
    }
}
