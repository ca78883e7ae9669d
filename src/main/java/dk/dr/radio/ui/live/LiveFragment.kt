/*
 * Runs the live radio screen. It binds LiveViewModel to the live_screen layout and carries out the
 * view model's Commands: it starts or pauses playback, and it navigates to EPG details, the
 * channel chooser or the district dialog. Chooser results come back through the parent fragment
 * manager under a request key. Each listener is registered just before navigating and cleared once
 * its result arrives, and the value is then forwarded to the view model. onViewCreated wires up
 * the pager, the MotionLayout-driven status bar colour and channel icon fade, the deep-link
 * segment and district change notifications.
 */
package dk.dr.radio.ui.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.navArgs
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.DRFragment
import dk.dr.radio.core.ui.recyclerview.RecyclerViewPageishItemAnimator
import dk.dr.radio.databinding.LiveScreenBinding
import dk.dr.radio.io.signals.NavigationControlSignal
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.live.EPGEntry
import org.koin.android.ext.android.inject
import timber.log.Timber

class LiveFragment : DRFragment<LiveViewModel, LiveScreenBinding>(),
    LiveViewModel.Commands,
    FragmentResultListener {

    /**
     * Read by setStatusBarColorToDefault to pick the status bar colour resource.
     */
    val args: LiveFragmentArgs by navArgs()

    /**
     * Its districtChanged events take the same path as a result from the district dialog.
     */
    private val districtNotifier: DistrictNotifier by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * seriesId becomes an empty string whenever isSeriesValid is false, and startTime is passed as
     * epoch milliseconds through its time property.
     */
    override fun requestEPGDetails(
        epgEntry: EPGEntry,
        channelId: String,
        isCurrentLive: Boolean
    ) {
        navigateTo(
            R.id.navigation_item_live,
            LiveFragmentDirections.actionLiveToEpgDetails(
                channelId,
                epgEntry.episodeId,
                if (epgEntry.isSeriesValid) epgEntry.seriesId else "",
                epgEntry.programTitle,
                epgEntry.description,
                epgEntry.startTime.time,
                epgEntry.durationInSec,
                isCurrentLive,
                epgEntry.imageAssets.toTypedArray(),
                epgEntry.episodeLink
            )
        )
    }


    override fun onAttach(context: Context) {
        // Hands DRFragment the layout, the binding variable id and the view model factory before
        // super.onAttach runs.
        initialize(R.layout.live_screen, BR.viewModel) { LiveViewModel() }
        super.onAttach(context)
    }

    /**
     * Does nothing when the fragment has no activity. startPlay true plays the channel and hides
     * the fullscreen player, false pauses, and the mini player is shown in both cases.
     */
    override fun requestLive(channelId: String, startPlay: Boolean) {
        Timber.d("StartRequested for $channelId")
        activity?.run {
            if (startPlay) {
                PlayerControl.play().channelId(channelId)
                    .hideFullscreenPlayer().engage(this)
            } else {
                PlayerControl.pause().engage(this)
            }
            NavigationControlSignal.showMiniPlayer()
        }
    }

    override fun requestChannelChooser() {
        // The listener must be in place before navigating, or the chooser's result under this key
        // would not reach onFragmentResult.
        parentFragmentManager
            .setFragmentResultListener("LiveFragment_channel", this, this)
        navigateTo(
            R.id.navigation_item_live,
            LiveFragmentDirections.actionLiveToChannelChooser("LiveFragment_channel")
        )
    }

    override fun requestDistrictChooser(selectedDistrict: String) {
        parentFragmentManager
            .setFragmentResultListener("LiveFragment_district", this, this)
        navigateTo(
            R.id.navigation_item_live,
            LiveFragmentDirections.showDistrictDialogOverlay(
                selectedDistrict,
                "LiveFragment_district"
            )
        )
    }

    /**
     * A missing value in the bundle is ignored, but the listener is still cleared, so the next
     * chooser must register again; unknown keys do nothing.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "LiveFragment_district" -> {
                result.getString("selected_district_id")?.let { onDistrictSelected(it) }
                parentFragmentManager.clearFragmentResultListener("LiveFragment_district")
            }
            "LiveFragment_channel" -> {
                result.getParcelable<ChannelItem>("selected_channel")?.let { onChannelSelected(it) }
                parentFragmentManager.clearFragmentResultListener("LiveFragment_channel")
            }
        }
    }

    /**
     * No-op while the binding has no view model.
     */
    private fun onChannelSelected(channel: ChannelItem) {
        binding.viewModel?.setChannel(channel.id)
    }

    /**
     * Also called for every districtNotifier change, not only for dialog results.
     */
    private fun onDistrictSelected(districtId: String) {
        binding.viewModel?.selectedDistrictId = districtId
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With clipping off, the neighbouring pages scaled by the page transformer stay visible
        // around the centre page, and one page on each side stays laid out.
        binding.viewpager.clipToPadding = false
        binding.viewpager.clipChildren = false
        binding.viewpager.adapter = viewModel.liveChannelAdapter
        binding.viewpager.offscreenPageLimit = 1
        binding.recyclerView.itemAnimator = RecyclerViewPageishItemAnimator()
        binding.motionLayout.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                // percentDone is the distance from the down state: starting at down it equals
                // progress, otherwise 1 - progress, so a start from another state at progress 0.1
                // gives 0.9.
                val percentDone = if (startId != R.id.down) (1 - progress) else progress
                // Re-evaluated on every progress change, switching between white and the colour
                // from args around 0.95.
                if (percentDone > 0.95) {
                    activity?.window?.statusBarColor = Color.WHITE
                } else {
                    setStatusBarColorToDefault()
                }
                // Fade the channel icon in over the last 20% of the transition
                if (percentDone > 0.80) {
                    // For example, percentDone 0.9 gives (0.9 - 0.8) * 5 = 0.5, and 1.0 gives full
                    // opacity.
                    binding.channelIconView.alpha = (percentDone - 0.80f) * 5
                } else {
                    binding.channelIconView.alpha = 0f
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                // Sets the end values directly, so the up state is always white with a fully
                // visible icon. The icon is clickable only there.
                if (currentId == R.id.up) {
                    activity?.window?.statusBarColor = Color.WHITE
                    binding.channelIconView.alpha = 1f
                    binding.channelIconView.isClickable = true
                } else {
                    binding.channelIconView.isClickable = false
                }
                // Halts any fling in the list once a transition settles.
                binding.recyclerView.stopScroll()

            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }

        })

        // Position 0 is the centred page. On a 1080 px wide screen, position 1 gets translationX
        // -378 and scale 0.73, pivoting on its left edge. Position -1 gets +378 and pivots on its
        // right edge, so both neighbours shrink toward the centre.
        binding.viewpager.setPageTransformer { page: View, position: Float ->
            page.translationX = -(resources.displayMetrics.widthPixels * 0.35f) * position
            page.pivotX =
                if (position < 0f) page.width.toFloat() else 0f
            page.scaleX = 1f - (Math.abs(position) * 0.27f)
            page.scaleY = 1f - (Math.abs(position) * 0.27f)
        }
        val deepLinkUri = activity?.intent?.data
        checkIfStartedFromDeepLink(deepLinkUri)
        // Gives the view model the screen width in pixels.
        viewModel.screenWidth = resources.displayMetrics.widthPixels

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        districtNotifier.districtChanged.observe(viewLifecycleOwner) { districtId ->
            onDistrictSelected(districtId)
        }
    }

    private fun setStatusBarColorToDefault() {
        // Nothing changes when the fragment has no context. The theme argument is null.
        context?.resources?.let {
            activity?.window?.statusBarColor = ResourcesCompat.getColor(
                it,
                args.statusColorRes,
                null
            )
        }
    }

    /**
     * Keeps only the last path segment, so a path a/b/c stores c. A null URI or a URI without
     * segments leaves deepLinkSegment unchanged.
     */
    private fun checkIfStartedFromDeepLink(deepLinkUri: Uri?) {
        deepLinkUri?.let {
            it.lastPathSegment?.let { path ->
                viewModel.deepLinkSegment = path
            }
        }
    }
}
