/*
 * Shows a dialog whose texts and options come from navigation arguments, and reports to the caller
 * how it closed as a fragment result. The view model is built from the same arguments and sends
 * events back. A DismissWithResult event stores its result and dismisses the dialog. onDismiss
 * then sends that result. If no event came first, as when the dialog is cancelled, it sends an
 * UNKNOWN response carrying the current input text.
 */
package dk.dr.radio.core.ui.dialog2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.DefaultDialogScreen2Binding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DRDialogFragment2 : DRFragment2() {

    private val args: DRDialogFragment2Args by navArgs()

    /**
     * The navigation args are passed to Koin as a parameter, so the view model is created from the
     * same arguments this fragment reads.
     */
    override val viewModel: DRDialogScreenViewModel2 by viewModel(parameters = { parametersOf(args) })

    private var binding: DefaultDialogScreen2Binding? = null

    private var result: DRDialogResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = args.cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DefaultDialogScreen2Binding.inflate(inflater, container, false)
            .also {
                it.viewModel = viewModel
                it.lifecycleOwner = viewLifecycleOwner
                binding = it
            }.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        setFragmentResult(result?.toBundle() ?: DRDialogResult(DRDialogResult.Response.UNKNOWN, viewModel.inputText.value).toBundle())
        result = null
        super.onDismiss(dialog)
    }

    override fun onReadyToReactToSingleEventAction() {
        viewModel.singleEventActions.react {
            when (it) {
                is DRDialogScreenViewModel2.DismissWithResult -> {
                    // Stored before dismiss() so that onDismiss sends this result instead of the
                    // UNKNOWN fallback.
                    result = it.result
                    dismiss()
                }
            }
        }
    }

    override fun setStatusBarStyle() {}
}
