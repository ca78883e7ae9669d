/*
 * Shows the player as a bottom sheet dialog whose data-bound layout talks to PlayerViewModel and
 * the activity-shared ControlsViewModel. From onCreate, the video-enabled flow sets the activity's
 * requested orientation, and the expand flag resizes the sheet. onConfigurationChanged reports
 * each orientation and, for video that is not yet left to the user, arms the orientation helper.
 * Its one-shot listener then hands rotation back to the user. onDismiss restores the app-wide
 * orientation and clears the shared expand request.
 */
package dk.dr.radio.ui.player

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.ui.dialog2.MatchParentEnsuredBottomSheetDialog
import dk.dr.radio.databinding.FragmentStateAdapterDataBindingComponent
import dk.dr.radio.databinding.PlayerScreenBinding
import dk.dr.radio.media.manager.VideoManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

@SuppressLint("SourceLockedOrientationActivity")
class PlayerFragment : DRFragment2(R.style.ThemeOverlay_DR_DayNight_Purgatory) {

    /**
     * Created in onCreate and kept for the fragment's lifetime, so onConfigurationChanged and
     * onDismiss can reach it.
     */
    private var orientationHelper: OrientationHelper? = null
    private val isTablet: Boolean by inject(named("isTablet"))
    
    private val videoManager: VideoManager by inject()
    private val controlsViewModel: ControlsViewModel by activityViewModels()

    /**
     * The navigation arguments are passed to the view model's constructor through Koin parameters.
     */
    override val viewModel: PlayerViewModel by viewModel {
        val args: PlayerFragmentArgs by this.navArgs()
        parametersOf(args)
    }

    /**
     * No synchronization is used because it is first read in onCreateView on the main thread.
     */
    private val dataBindingComponent by lazy(LazyThreadSafetyMode.NONE) {
        FragmentStateAdapterDataBindingComponent(this)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientationHelper = OrientationHelper(requireContext())
        // Fires at most once per enable. It disables the helper and then unlocks rotation for the
        // user.
        orientationHelper?.setupOrientationListener { orientation ->
            orientationHelper?.disable()
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }

        // Seeds the shared orientation before any configuration change arrives.
        controlsViewModel.updateOrientation(resources.configuration.orientation)

        // The dialog is null until onCreateDialog runs, so early emissions skip the resize here.
        // onViewCreated then applies the state.
        controlsViewModel.showExpandedPlayer.onEach {
            if (dialog is MatchParentEnsuredBottomSheetDialog) {
                updateLayout()
            }
        }.launchIn(lifecycleScope)

        // Orientation settings based on video availability
        videoManager.isVideoEnabled.onEach { videoEnabled ->
            activity?.requestedOrientation = when {
                // 1. Tablet follows the user's orientation
                isTablet -> ActivityInfo.SCREEN_ORIENTATION_USER
                // 2. Radio on phone: Locked to Portrait
                !videoEnabled -> {
                    // Stops a pending helper callback from switching back to user orientation
                    // while audio is locked to portrait.
                    orientationHelper?.disable()
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                // 3. Video on phone: follows the user's orientation
                else -> ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }.launchIn(lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists by now, so apply the current expand state once.
        if (dialog is MatchParentEnsuredBottomSheetDialog) {
            updateLayout()
        }
        // Keep screen on when video is playing
        combine(videoManager.isVideoEnabled, controlsViewModel.isPlayerPlaying) { isVideo, isPlaying ->
            view.keepScreenOn = isVideo && isPlaying
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        controlsViewModel.updateOrientation(newConfig.orientation)
        
        // If the orientation is already left to the user,
        // we ignore the new configuration.
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
            return
        }

        // Only use the orientation helper for video
        if (videoManager.getIsVideoEnabled()) {
            // The helper is armed only when video is on and the activity has not already been
            // handed to user orientation.
            orientationHelper?.enable(newConfig.orientation)
        }
    }

    private fun updateLayout() {
        // Throws unless the dialog is a MatchParentEnsuredBottomSheetDialog; both callers check
        // this first.
        val dialog = dialog as MatchParentEnsuredBottomSheetDialog
        // When expanded, the sheet fills the width and ignores outside taps. Otherwise it is
        // capped at 1024 px on tablets, or at the display width on phones (for example, 1080 px),
        // and outside taps dismiss it.
        if (controlsViewModel.showExpandedPlayer.value) {
            dialog.behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.setCanceledOnTouchOutside(false)
        } else {
            val screenWidth: Int = if (isTablet) {
                1024 // Fixed max width on tablets
            } else {
                resources.displayMetrics.widthPixels
            }
            dialog.behavior.maxWidth = screenWidth
            dialog.setCanceledOnTouchOutside(true)
        }
        // Dim and padding are refreshed after the width and cancel behaviour change.
        dialog.updateDim()
        dialog.updateBottomSheetPaddingTrigger()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MatchParentEnsuredBottomSheetDialog(requireContext()).apply {
            // The sheet opens fully expanded instead of peeking.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reset orientation for the rest of the app
        activity?.requestedOrientation = if (isTablet) ActivityInfo.SCREEN_ORIENTATION_USER else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // ControlsViewModel is activity-scoped and outlives this dialog, so the expand request
        // must be cleared here.
        controlsViewModel.isSetToExpand.value = false
        // Prevents the helper's listener from changing the activity orientation after the player
        // is gone.
        orientationHelper?.disable()
        super.onDismiss(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PlayerScreenBinding>(
            inflater,
            R.layout.player_screen,
            container,
            false,
            dataBindingComponent
        )
        // The shared controls model is attached before binding, so layout expressions can reach it
        // through viewModel.
        binding.viewModel = viewModel.apply {
            this.controlsViewModel = this@PlayerFragment.controlsViewModel
        }
        // Ties the bound observables to the view lifecycle so updates stop when the view is
        // destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner
        return binding.root
    }
}
