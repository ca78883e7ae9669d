/*
 * Opens the channel chooser as soon as the view model is created. When that navigation returns a
 * result bundle, the view model forwards it to WidgetSelectChannelActivity inside a new intent.
 */
package dk.dr.radio.widget

import android.app.Application
import android.content.Intent
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.startActivity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class WidgetResponseViewModel(application: Application) : DRViewModel2() {
    init {
        navigateTo(WidgetResponseFragmentDirections.actionWidgetResponseFragmentToChannelDialogFragment()) { _, bundle ->
            val newActivityIntent = Intent(application, WidgetSelectChannelActivity::class.java).apply {
                action = "dk.dr.radio.widget.ActionChannelSelected"
                putExtra("dk.dr.radio.widget.ActionChannelSelected.ResultBundle", bundle)
                // With SINGLE_TOP, an existing WidgetSelectChannelActivity at the top of the task
                // gets the intent in onNewIntent instead of a second copy being started.
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }

            // Running under NonCancellable lets startActivity finish even if viewModelScope is
            // cancelled while it runs.
            viewModelScope.launch(NonCancellable) {
                startActivity(newActivityIntent)
            }
        }
    }
}
