/*
 * Shows an episode's actions as Compose content in a bottom sheet. Koin builds the view model with
 * the navigation arguments as its parameter, and EpisodeActionsView renders from it.
 */
package dk.dr.radio.ui.episode

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.episode.ui.EpisodeActionsView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EpisodeActionsFragment : DRFragment2() {
    /**
     * The arguments are read lazily, when the view model is first accessed, so they must be set
     * before onCreateView runs.
     */
    override val viewModel: EpisodeActionsViewModel by viewModel { parametersOf(navArgs<EpisodeActionsFragmentArgs>().value) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView? =
        contentView {
            EpisodeActionsView(viewModel)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)
}
