/*
 * Shows the alarm edit screen, whose view model Koin builds from the navigation arguments, and
 * keeps the layout's time picker in step with the hour and minute held in that view model.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import dk.dr.radio.core.DRFragment2
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.databinding.AlarmEditScreenBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AlarmEditFragment : DRFragment2() {
    /**
     * The AlarmEditFragmentArgs parsed from the navigation bundle are passed to the view model as
     * its constructor parameter.
     */
    override val viewModel: AlarmEditViewModel by viewModel {
        parametersOf(navArgs<AlarmEditFragmentArgs>().value)
    }

    override fun trackScreenViewed() {
        segmentTracker.trackScreenViewed(SegmentTracker.ScreenType.AlarmEdit)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, instanceState: Bundle?,
    ): View {
        val binding = AlarmEditScreenBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        val timePicker = binding.alarmTimePicker
        // Restore the last chosen time, or remember the picker's initial time
        if (viewModel.lastUpdatedAlarmHour == null) {
            // The view model outlives the view, so when the view is recreated the stored hour and
            // minute win over the picker's default.
            viewModel.lastUpdatedAlarmHour = timePicker.hour
        } else {
            timePicker.hour = viewModel.lastUpdatedAlarmHour!!
        }
        if (viewModel.lastUpdatedAlarmMinutes == null) {
            viewModel.lastUpdatedAlarmMinutes = timePicker.minute
        } else {
            timePicker.minute = viewModel.lastUpdatedAlarmMinutes!!
        }
        // Setting the lifecycle owner lets bound LiveData in the layout refresh only while this
        // view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
