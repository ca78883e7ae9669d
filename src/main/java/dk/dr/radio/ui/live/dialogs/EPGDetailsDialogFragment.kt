/*
 * Shows programme guide details in a bottom sheet dialog whose view model is built from the
 * navigation arguments. When the view model emits a snackbar-with-result action, the fragment
 * stores the result and dismisses itself. onDismiss then hands that result back as a fragment
 * result, or an empty bundle when the dialog closed any other way.
 */
package dk.dr.radio.ui.live.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.navigation.fragment.navArgs
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.ui.dialog2.MatchParentEnsuredBottomSheetDialog
import dk.dr.radio.databinding.LiveEpgDetailsScreenBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EPGDetailsDialogFragment : DRFragment2() {

    /**
     * navArgs lazily reads the fragment's arguments into EPGDetailsDialogFragmentArgs, and the
     * view model receives that parsed object as its creation parameter.
     */
    override val viewModel: EPGDetailsScreenViewModel by viewModel { parametersOf(navArgs<EPGDetailsDialogFragmentArgs>().value) }

    private var result: EPGDetailsScreenViewModel.SnackbarResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LiveEpgDetailsScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hand the pending snackbar result (or an empty bundle) to the caller
        setFragmentResult((result?.toBundle()) ?: Bundle.EMPTY)
        // Clearing the field means a later dismissal of the same instance cannot resend an old
        // result.
        result = null
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = MatchParentEnsuredBottomSheetDialog(requireContext())

    override fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react(onCustom = {
            if (it is EPGDetailsScreenViewModel.ShowSnackbarWithResult) {
                // The result must be stored before dismiss(), because onDismiss reads this field
                // when it sends the fragment result.
                result = it.result
                dismiss()
            }
        })
    }
}
