/*
 * Shows the district list as a full-screen dialog and hands the user's pick back to whoever opened
 * it, using the fragment result API. onAttach registers the layout and a factory that builds the
 * view model from the district argument. onStart styles the dialog window. The view model calls
 * back through Commands: a district click leaves a crash breadcrumb, posts the chosen id under the
 * caller's result key, then closes the dialog.
 */
package dk.dr.radio.ui.live.dialogs

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs

import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.databinding.DistrictChooserDialogScreenBinding

import io.brivafen.mvvm.ViewModelDialogFragment

class DistrictChooserDialogFragment :
    ViewModelDialogFragment<DistrictChooserDialogViewModel, DistrictChooserDialogScreenBinding>(),
    DistrictChooserDialogViewModel.Commands {

    private val args: DistrictChooserDialogFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        initialize(R.layout.district_chooser_dialog_screen, BR.viewModel) {
            DistrictChooserDialogViewModel(args.district)
        }
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        val context = context
        val window = dialog?.window
        // The background is set only when both a context and a window exist; layout and gravity
        // use safe calls, so with no dialog nothing changes.
        if (context != null && window != null)
            window.setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.dialog_bg))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)

    }

    override fun onDistrictClicked(districtId: String) {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            DistrictChooserDialogFragment::class.java.simpleName, "onDistrictClicked", districtId
        )
        val key = args.resultKey
        // With no result key, nothing is posted, but the dialog still closes. Listeners read the
        // chosen id under "selected_district_id".
        if (key != null) {
            setFragmentResult(key, bundleOf("selected_district_id" to districtId))
        }
        dismiss()
    }

    override fun dismissDialog() {
        dismiss()
    }

    companion object

}
