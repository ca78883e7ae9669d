/*
 * Acts as the setup activity for a home screen widget. It starts with a cancelled result, reads
 * the widget id from the launching intent, and waits for WidgetResponseViewModel to send the
 * chooser result back through onNewIntent. A result that parses marks success, saves the chosen
 * channel slug in that widget's stored preference, pushes a widget refresh and finishes. A missing
 * or unparsable bundle finishes with a cancelled result.
 */
package dk.dr.radio.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dk.dr.radio.R
import dk.dr.radio.core.DRActivity
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.databinding.WidgetChannelChooserActivityBinding
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WidgetSelectChannelActivity : DRActivity() {
    private lateinit var binding: WidgetChannelChooserActivityBinding
    override val viewModel: DRViewModel2 by viewModel<WidgetRootViewModel>()

    private val json: Json by inject()

    /**
     * This stays INVALID_APPWIDGET_ID when the launching intent has no extras or no id, and
     * onNewIntent then reports and stores under that value.
     */
    private var widgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // Show the activity without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // The title-bar request has to happen before setContentView, which is why it runs first.
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<WidgetChannelChooserActivityBinding>(
            this,
            R.layout.widget_channel_chooser_activity
        )

        this.binding = binding

        // Cancelled is the default, so leaving before a channel arrives reports no setup to the
        // widget host.
        setResult(RESULT_CANCELED)

        val extras = intent.extras

        if (null != extras) {
            widgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
    }


    /**
     * Reached because the forwarding intent is SINGLE_TOP. Only the channel-selected action is
     * handled, and any other action does nothing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        when (intent.action) {
            "dk.dr.radio.widget.ActionChannelSelected" -> {
                /**
                 * Pass the OK result intent, holding the appWidgetId of the widget being configured
                 */
                val resultIntent = Intent()
                resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)


                // Read the selected channel bundle from the new intent
                val resultBundle = intent.getBundleExtra("dk.dr.radio.widget.ActionChannelSelected.ResultBundle")


                resultBundle?.let { bundle ->
                    // Use the Result data class to parse the given result bundle
                    val result =
                        ChannelChooserDialogViewModel.Result.fromBundle(bundle)
                    // When fromBundle returns null, control falls through to the cancelled result
                    // below.
                    result?.let { channelChooserResult ->
                        // Complete the activity
                        setResult(RESULT_OK, resultIntent)

                        val preference = WidgetPreferenceManager.getPreferencesForWidgetId(
                            widgetId = widgetId,
                            context = applicationContext,
                            json = json
                        ) ?: return

                        // Saving, refreshing and finishing run in order inside one coroutine tied
                        // to the activity's lifecycle.
                        lifecycleScope.launch {
                            preference.selectedChannelSlug = channelChooserResult.channelSlug
                            // The widget id is also written into the preference, so the stored
                            // record carries its own id.
                            preference.widgetId = widgetId

                            // store
                            WidgetPreferenceManager.storePreferenceForWidget(
                                context = applicationContext,
                                widgetPreference = preference,
                                json = json
                            )

                            // Refresh the widgets
                            RadioWidgetProvider.pushWidgetUpdate(this@WidgetSelectChannelActivity)

                            finish()
                        }

                        // Returning here stops the cancel-and-finish path below from running while
                        // the coroutine is still pending.
                        return
                    }
                }

                // Reached when the bundle is absent or cannot be parsed, and the widget id is
                // still attached to the cancelled result.
                setResult(RESULT_CANCELED, resultIntent)
                finish()
            }
        }
    }

    companion object
}
