/*
 * Shows a full-width dialog pinned to the top of the screen, with a header, a body and up to three
 * action buttons whose texts come from navigation arguments. The window is sized so the host's
 * mini player and bottom navigation bar stay visible below it. It neither dims nor is touch-modal,
 * so touches outside it reach the screen behind. Pressing an action publishes a Result holding a
 * DialogInterface button constant as the fragment result, then dismisses the dialog.
 */
package dk.dr.radio.core.ui.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomnavigation.BottomNavigationView
import dk.dr.radio.R
import dk.dr.radio.core.BundleableParcelable
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.databinding.FullscreenActionBinding
import dk.dr.radio.extension.findViewByPredicateTraversal
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActionsDialogFragment : DRFragment2() {

    private val args: ActionsDialogFragmentArgs by navArgs()

    override val viewModel: ActionsDialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads theme; cancelability comes from
        // the arguments and defaults to true.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_DR_Dialog_Fullscreen)
        isCancelable = args.cancelable
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : AppCompatDialog(requireContext(), theme) {
            /**
             * Both heights stay 0 if the views are not found, and the dialog then takes the whole
             * display height.
             */
            private var bottomBarHeight = 0
            private var miniPlayerHeight = 0

            init {
                // Measure the host's mini player and bottom bar so the dialog can leave them visible
                (requireActivity().window?.decorView?.apply {
                    findViewById<View>(R.id.mini_player_container)?.apply {
                        miniPlayerHeight = height
                    }

                    findViewByPredicateTraversal<View> { view ->
                        view is BottomNavigationView
                    }?.apply {
                        bottomBarHeight = height
                    }
                })

                window!!.apply {
                    setGravity(Gravity.TOP)
                    setDimAmount(0.0f)
                    // Not touch-modal: touches outside the window's bounds pass to the windows
                    // behind, so the bottom bar and mini player stay usable.
                    addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
                }
            }

            override fun onAttachedToWindow() {
                val screenSize = Point().apply {
                    ContextCompat.getDisplayOrDefault(requireActivity()).getRealSize(this)
                }
                // The height is the real display height minus the measured bars, e.g. 2400 - 168 -
                // 192 = 2040 pixels; the width fills the parent.
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (screenSize.y - bottomBarHeight - miniPlayerHeight)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FullscreenActionBinding.inflate(inflater, container, false)
            .apply {
                args.also { args ->
                    headerTextResource = args.titleText
                    bodyTextResource = args.messageText
                    actionTextResource = args.primaryActionText
                    // The primary, secondary and tertiary buttons map to BUTTON_POSITIVE,
                    // BUTTON_NEGATIVE and BUTTON_NEUTRAL, and each sets the result before calling
                    // dismiss().
                    actionOnClickListener = View.OnClickListener {
                        setFragmentResult(
                            Result(
                                DialogInterface.BUTTON_POSITIVE
                            ).toBundle()
                        )
                        dismiss()
                    }
                    secondaryActionTextResource = args.secondaryActionText
                    secondaryActionOnClickListener = View.OnClickListener {
                        setFragmentResult(
                            Result(
                                DialogInterface.BUTTON_NEGATIVE
                            ).toBundle()
                        )
                        dismiss()
                    }
                    tertiaryActionTextResource = args.tertiaryActionText
                    tertiaryActionOnClickListener = View.OnClickListener {
                        setFragmentResult(
                            Result(
                                DialogInterface.BUTTON_NEUTRAL
                            ).toBundle()
                        )
                        dismiss()
                    }
                    // Lets the binding observe lifecycle-aware data for as long as the fragment's
                    // view exists.
                    lifecycleOwner = viewLifecycleOwner
                }
            }
            .root
    }

    companion object

    /**
     * Bundled fragment result; action is one of the DialogInterface button constants set by the
     * click listeners.
     */
    @Parcelize
    data class Result(val action: Int) : BundleableParcelable {
        companion object : BundleableParcelable.Creator<Result>
    }
}
