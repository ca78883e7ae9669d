/*
 * Hosts the notifications settings screen as a fragment whose view is a ComposeView. That view
 * fills the whole area with NotificationsScreen, drawn over the theme's primary background. Screen
 * views are reported to the segment tracker as NotificationsSettings.
 */
package dk.dr.radio.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.notifications.ui.NotificationsScreen

import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsFragment : DRFragment2() {

    /**
     * Koin resolves this lazily, on first access, which happens when the composed screen reads it.
     */
    override val viewModel: NotificationsViewModel by viewModel<NotificationsViewModel>()

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.NotificationsSettings)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        instanceState: Bundle?,
    ): ComposeView? = contentView {
        NotificationsScreen(
            viewModel = viewModel,
            modifier = Modifier
                .fillMaxSize()
                .background(DRTheme.colors.background.primary)
        )
    }
}
