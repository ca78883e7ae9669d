/*
 * Shows the notification settings by binding a Koin-provided view model, created without
 * parameters, into the shared filtered-list layout.
 */
package dk.dr.radio.ui.mycontent.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.FilteredListScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : DRFragment2() {

    override val viewModel: NotificationsViewModel by viewModel()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.NotificationsSettings)
    }

    /**
     * The expression body infers a non-null View return, narrower than the overridden View?, which
     * Kotlin allows for overrides.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, instanceState: Bundle?) =
            FilteredListScreenBinding.inflate(inflater, container, false).apply {
                viewModel = this@NotificationsFragment.viewModel
                // Observers follow the view's lifecycle rather than the fragment's, so they stop
                // once the view is destroyed.
                lifecycleOwner = viewLifecycleOwner
            }.root

}
