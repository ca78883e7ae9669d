package dk.dr.radio.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import dk.dr.radio.R
import dk.dr.radio.core.ui.Util
import dk.dr.radio.player.ChannelInfo
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.widget.WidgetPreferenceManager.Companion.deletePreferenceForWidgetId
import dk.dr.radio.widget.WidgetPreferenceManager.Companion.getPreferencesForWidgetId
import dk.dr.radio.widget.WidgetPreferenceManager.Companion.storePreferenceForWidget
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * [AppWidgetProvider] for handling basic widget functionality, such as instantiating and
 * clearing out widgets, as well as pushing changes to active widgets.
 */
abstract class RadioWidgetProvider : AppWidgetProvider(), KoinComponent {
    protected val json: Json by inject()
    // "extras" keeps track of the extras from the last received intent.
    private var extras: Bundle = Bundle.EMPTY

    override fun onReceive(context: Context?, intent: Intent?) {
        // The extras must be saved before super.onReceive, because the base class dispatches to
        // onUpdate, which receives no intent and reads this field instead.
        this.extras = intent?.extras ?: Bundle.EMPTY
        super.onReceive(context, intent)
    }

    /**
     * Updates the widget when something changes, or when it first loads.
     */
    override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray?) = (appWidgetIds ?: intArrayOf()).forEach { appWidgetId ->
        updateAppWidget(context, appWidgetManager, appWidgetId, extras)
    }

    private fun updateAppWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            extras: Bundle
    ) {
        // See the dimensions and then set if this is small widget or large.
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)

        // These companion fields are shared by every widget and every subclass. They must be set
        // here, before setupRemoteViews, because it reads them rather than this widget's own
        // options.
        currentMinWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        currentMinHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        // A widget with no stored preference is left untouched and keeps whatever it was last
        // showing.
        val currentWidgetPreference = getPreferencesForWidgetId(context, json, appWidgetId) ?: return
        currentWidgetPreference.chosenWidgetLayoutType =
                findViewTypeBasedOnSize(context, currentMinWidth, currentMinHeight)
        storePreferenceForWidget(context, json, currentWidgetPreference)

        // Here we setup the a pending intent through getBroadcast in case we need to call the Broadcast
        // receiver. Then we use the remote view and set the image on the button based on the playing
        // action when is received.
        val slug = extras.getString("BROADCAST_PLAYING_SLUG") ?: ""
        val programTitle = extras.getString("BROADCAST_PLAYING_PROGRAM_TITLE")
        val episodeTitle = extras.getString("BROADCAST_PLAYING_EPISODE_TITLE")
        val isPlaying = extras.getBoolean("BROADCAST_PLAYBACK_STATE", false)
        val remoteViews = setupRemoteViews(context, slug, programTitle, episodeTitle, isPlaying,
                json, appWidgetId)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onAppWidgetOptionsChanged(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            newOptions: Bundle?
    ) {
        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        currentMinWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        currentMinHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

        val currentWidgetPreference = getPreferencesForWidgetId(context, json, appWidgetId) ?: return
        currentWidgetPreference.chosenWidgetLayoutType =
                findViewTypeBasedOnSize(context, currentMinWidth, currentMinHeight)
        storePreferenceForWidget(context, json, currentWidgetPreference)
        // An empty bundle means no slug and not playing, so a resized widget always shows its
        // stopped state until the next playback broadcast.
        updateAppWidget(context, appWidgetManager, appWidgetId, bundleOf())
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // When the user deletes the widget, delete the preference associated with it.
        for (appWidgetId in appWidgetIds) {
            deletePreferenceForWidgetId(context, appWidgetId)
        }
    }

    override fun onRestored(context: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
        val migrated = mutableListOf<WidgetPreference>()
        // When the user restores widgets, their widget IDs change. However, the widget
        // preferences are stored by widget ID. So we have to move over those
        // associated of each old widget ID to its new ID.
        for (i in oldWidgetIds.indices) {
            val oldWidgetId = oldWidgetIds[i]
            val newWidgetId = newWidgetIds[i]
            val preference = getPreferencesForWidgetId(context, json, oldWidgetId) ?: continue
            preference.widgetId = newWidgetId
            migrated += preference
            deletePreferenceForWidgetId(context, oldWidgetId)
        }
        // Store all the migrated preferences. We store them all in a batch after
        // deleting them above in order to avoid issues with older widget IDs overwriting the newer
        // stored ones.
        migrated.forEach { storePreferenceForWidget(context, json, it) }
    }

    companion object {
        // Fields to keep track of the widget's current min height and width.
        private var currentMinWidth = 0
        private var currentMinHeight = 0

        /**
         * Sends a broadcast to every [RadioWidgetProvider] subclass for updating all of their
         * widgets, so that all widgets will be updated even if the change has taken place only in
         * a subset of widgets.
         */
        private fun sendIntentForUpdatingWidget(context: Context) {
            // Only send a broadcast to the providers that have widgets.
            val appWidgetManager = AppWidgetManager.getInstance(context)
            var appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(context, RadioWidgetProviderOnlyPlayButton::class.java))
            // Only providers with at least one placed widget get a broadcast.
            if (appWidgetIds!!.isNotEmpty()) {
                val onlyPlayIntent = Intent(context, RadioWidgetProviderOnlyPlayButton::class.java)
                onlyPlayIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                onlyPlayIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                context.sendBroadcast(onlyPlayIntent)
            }

            appWidgetIds = appWidgetManager.getAppWidgetIds(
                    ComponentName(context, RadioWidgetProviderFullWidth::class.java))
            if (appWidgetIds!!.isNotEmpty()) {
                val intent = Intent(context, RadioWidgetProviderFullWidth::class.java)
                intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                context.sendBroadcast(intent)
            }
        }

        private fun createPlayIntentForChannelId(
                context: Context,
                isPlayingRequested: Boolean,
                channelId: String
        ): PendingIntent {
            val intent = Intent(context, WidgetBroadcastReceiver::class.java)
            intent.action = "dr.dk.radio.widget.WIDGET_CONTROL"
            intent.putExtra("CHANNEL_SLUG", channelId)
            intent.putExtra("COMMAND_IS_PLAY", isPlayingRequested)
            // Intent equality ignores extras, so the channel hash as request code keeps one
            // PendingIntent per channel. With FLAG_UPDATE_CURRENT, widgets on the same channel
            // share one, and the latest COMMAND_IS_PLAY wins.
            return PendingIntent.getBroadcast(
                    context,
                    channelId.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         * Given the dimensions, returns which view that should be used from the possible layout files
         * defined.
         *
         * @return The Definition of the type of view supported in this Widget
         */
        fun findViewTypeBasedOnSize(context: Context, minWidth: Int, minHeight: Int) =
            with(context.resources) {
                // The option sizes are in dp, and the dimensions are in pixels, so they are
                // divided back down. For example, 220px at a density of 2 gives 110.
                // density does not include the font scale.
                val onlyPlayWidth =
                    getDimension(R.dimen.widget_only_play_width) / displayMetrics.density
                val fullWidth = getDimension(R.dimen.widget_full_width) / displayMetrics.density

                // Only the width is compared. Any width below fullWidth, including 0 when the
                // options lack it, gives ONLY_PLAYBUTTON.
                when {
                    minWidth >= fullWidth -> WidgetLayoutType.FULL_WIDTH
                    minWidth >= onlyPlayWidth -> WidgetLayoutType.ONLY_PLAYBUTTON
                    else -> WidgetLayoutType.ONLY_PLAYBUTTON
                }
            }

        /**
         * Creates and returns the RemoteViews to be displayed in the widget.
         *
         * @param playingSlug           The slug that is currently playing.
         * @param playingEpisode        The episode title that is currently playing.
         * @param isPlayingAudio        Whether audio is currently playing.
         * @return An updated remoteView for showing in the widget.
         */
        fun setupRemoteViews(
                context: Context,
                playingSlug: String,
                playingTitle: String?,
                playingEpisode: String?,
                isPlayingAudio: Boolean,
                json: Json,
                widgetId: Int
        ): RemoteViews? {
            // This uses the size last stored by updateAppWidget or onAppWidgetOptionsChanged, not
            // the size of widgetId.
            val layoutType = findViewTypeBasedOnSize(context, currentMinWidth, currentMinHeight)
            val widgetView = when (layoutType) {
                WidgetLayoutType.ONLY_PLAYBUTTON -> RemoteViews(
                        context.packageName, R.layout.widget_small)
                WidgetLayoutType.FULL_WIDTH -> RemoteViews(
                        context.packageName, R.layout.widget_wide)
            }

            // Null means the widget has no stored preference.
            val preference = getPreferencesForWidgetId(context, json, widgetId) ?: return null
            val channelSlug = preference.selectedChannelSlug

            // Without a valid id or a chosen channel, the bare layout is returned with no titles,
            // icons or click action.
            if (widgetId <= 0 || channelSlug.isEmpty()) return widgetView

            // When the stored slug maps to a different channel slug, the lookup passes the stored
            // value as id and derives the slug and name.
            val channelSlugToCheck = ChannelUtils.slugToChannelSlug(channelSlug)
            // The broadcast slug is compared to the stored slug, not to channelSlugToCheck.
            val stationIsPlaying = playingSlug == channelSlug && isPlayingAudio
            val realChannel = if (channelSlug == channelSlugToCheck) {
                ChannelInfo.get(preference.selectedChannelSlug)
            } else {
                ChannelInfo.get(
                        channelId = preference.selectedChannelSlug,
                        parentChannelId = channelSlugToCheck,
                        displayName = ChannelUtils.channelSlugToChannelName(channelSlug)
                )
            }
            // An unknown channel also falls back to the bare layout.
            realChannel ?: return widgetView

            val widgetInfo = WidgetInfo(
                    channelSlug,
                    realChannel.channelDisplayName,
                    stationIsPlaying,
                    playingTitle,
                    playingEpisode
            )
            setTitlesOnFullWidthWidget(widgetView, widgetInfo)
            widgetView.setImageViewResource(R.id.play_pause_button,
                    getPlayIconRes(widgetInfo))
            widgetView.setImageViewResource(R.id.channel, getChannelIconRes(widgetInfo))
            widgetView.setContentDescription(R.id.control_layout, context.getString(
                    getContentDescriptionRes(widgetInfo), widgetInfo.channelName))

            // The tap requests the opposite of the shown state: pause while this station plays,
            // play otherwise.
            val pendingIntent = createPlayIntentForChannelId(context, !stationIsPlaying,
                    realChannel.channelId)

            // Actions for when the play/pause button is pressed.
            widgetView.setOnClickPendingIntent(R.id.control_layout, pendingIntent)
            return widgetView
        }

        private fun setTitlesOnFullWidthWidget(widgetView: RemoteViews, widgetInfo: WidgetInfo) {
            widgetView.setTextViewText(R.id.title, getTitle(widgetInfo))
            widgetView.setTextViewText(R.id.subtitle, getSubTitle(widgetInfo))
            widgetView.setViewVisibility(R.id.subtitle, getSubTitleVisibility(widgetInfo))
        }

        fun pushWidgetUpdate(context: Context) {
            // Update all widgets by sending an intent for each different widget provider.
            sendIntentForUpdatingWidget(context)
        }

        /**
         * While playing, the title is the program title, or empty if none was sent. Otherwise it
         * is the channel name.
         */
        private fun getTitle(widgetInfo: WidgetInfo) = if (widgetInfo.isPlaying) {
            widgetInfo.playingTitle.orEmpty()
        } else {
            widgetInfo.channelName
        }

        private fun getPlayIconRes(widgetInfo: WidgetInfo) = if (widgetInfo.isPlaying) {
            R.drawable.ic_pause
        } else {
            R.drawable.ic_play
        }

        private fun getChannelIconRes(widgetInfo: WidgetInfo) = Util.getChannelResource(widgetInfo.slug)

        private fun getSubTitle(widgetInfo: WidgetInfo) = if (widgetInfo.isPlaying) {
            widgetInfo.episodeTitle.orEmpty()
        } else {
            ""
        }

        /**
         * The subtitle is hidden whenever it would be empty: when not playing, or when no episode
         * title was sent.
         */
        private fun getSubTitleVisibility(widgetInfo: WidgetInfo) = if (getSubTitle(widgetInfo).isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        private fun getContentDescriptionRes(widgetInfo: WidgetInfo) = if (widgetInfo.isPlaying) {
            R.string.accessibility_pause_named_stream_button
        } else {
            R.string.accessibility_play_named_stream_button
        }

        /**
         * A collection of relevant info about the widget, to make passing around functions easier.
         */
        private data class WidgetInfo(
                val slug: String,
                val channelName: String,
                val isPlaying: Boolean,
                val playingTitle: String?,
                val episodeTitle: String?
        )
    }

    /**
     * The order matters only for ordinal use. The when in setupRemoteViews must cover every value.
     */
    enum class WidgetLayoutType {
        ONLY_PLAYBUTTON,
        FULL_WIDTH,
    }
}
