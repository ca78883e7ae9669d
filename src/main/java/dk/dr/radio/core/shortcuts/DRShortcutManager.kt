/*
 * Publishes the app's dynamic launcher shortcuts: a search shortcut pushed once, and a
 * play-channel shortcut republished whenever the id of the last played channel changes. Nothing is
 * published until initializeShortcuts is called, which starts both steps on ioScope. setupShortcut
 * turns each DRShortcut into a ShortcutInfoCompat with an ACTION_VIEW intent on a drlyd URI. The
 * report methods use the same id constants, so usage is counted against the published shortcuts.
 */
package dk.dr.radio.core.shortcuts

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import dk.dr.radio.R
import dk.dr.radio.media.extension.BundleExt
import dk.dr.radio.repository2.ChannelsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Class responsible for interfacing with ShortcutManagerCompat to publish
 * dynamic shortcuts.
 */
internal class DRShortcutManager(
    private val appContext: Context,
    private val ioScope: CoroutineScope,
    channelsRepository: ChannelsRepository,
) {

    /**
     * Null emissions are dropped, so the play-channel shortcut appears only once a channel has
     * been played; this flow is collected only inside initializeShortcuts.
     */
    private val lastPlayedChannel =
        channelsRepository
            .getLastPlayedChannel()
            .filterNotNull()

    /**
     * Shortcuts pushed once per initializeShortcuts call, whatever the playback state.
     */
    private val staticShortcuts = listOf(
        DRShortcut(
            id = SHORTCUT_SEARCH,
            shortLabel = appContext.getString(R.string.shortcut_search),
            longLabel = appContext.getString(R.string.shortcut_search),
            iconRes = R.drawable.ic_shortcut_search,
            rank = SHORTCUT_SEARCH_RANK,
            deepLinkPath = DEEPLINK_SEARCH,
            extras = null,
        )
    )

    /**
     * Pushes the static shortcuts and keeps the play channel shortcut updated
     * with the last played channel.
     */
    fun initializeShortcuts() {
        // The coroutine suspends in collect while the flow stays active, so it lives until ioScope
        // is cancelled; each further call starts another collector.
        ioScope.launch {
            staticShortcuts.forEach {
                setupShortcut(
                    drShortcut = it,
                )
            }
            // Re-emissions of the same channel id are skipped, so a changed title under an
            // unchanged id is not republished.
            lastPlayedChannel
                .distinctUntilChangedBy { it.id }
                .onEach { lastPlayedChannel ->
                    val shortTextPlayChannel = appContext.getString(
                        R.string.shortcut_play_channel,
                        lastPlayedChannel.shortTitle,
                    )
                    // The short label uses shortTitle and the long label uses the full title, both
                    // in the same format string.
                    val longTextPlayChannel = appContext.getString(
                        R.string.shortcut_play_channel,
                        lastPlayedChannel.title,
                    )
                    val iconRes = lastPlayedChannel.shortcutLogoRes

                    val extras = BundleExt.buildPlayBundle(
                        lastPlayedChannel.id,
                        lastPlayedChannel.title,
                        null,
                        "TYPE_SHORTCUT",
                    )
                    // It reuses one fixed id on every push, so the new channel's shortcut replaces
                    // the previous one instead of adding another.
                    val drShortcut = DRShortcut(
                        id = SHORTCUT_PLAY_CHANNEL,
                        shortLabel = shortTextPlayChannel,
                        longLabel = longTextPlayChannel,
                        iconRes = iconRes,
                        rank = SHORTCUT_PLAY_CHANNEL_RANK,
                        deepLinkPath = null,
                        extras = extras,
                    )
                    setupShortcut(
                        drShortcut = drShortcut,
                    )
                }
                .collect()
        }
    }

    private fun setupShortcut(
        drShortcut: DRShortcut,
    ) {
        val builder = Uri.Builder()
            .scheme(DEEPLINK_SCHEME)
            .authority(DEEPLINK_AUTHORITY)
            .appendPath(DEEPLINK_POD_RADIO)

        if (drShortcut.deepLinkPath != null) {
            builder.appendPath(drShortcut.deepLinkPath)
        }

        val uri = builder.build()

        val shortcutInfoBuilder = ShortcutInfoCompat
            .Builder(appContext, drShortcut.id)
            .setShortLabel(drShortcut.shortLabel)
            .setLongLabel(drShortcut.longLabel)
            .setIcon(IconCompat.createWithResource(appContext, drShortcut.iconRes))
            .setRank(drShortcut.rank)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (drShortcut.extras != null)
            intent.putExtras(drShortcut.extras)
        val shortcutInfo = shortcutInfoBuilder
            .setIntent(intent)
            .build()
        // Failures are logged and swallowed, so one failed push does not end the collecting
        // coroutine and stop later channel updates.
        try {
            ShortcutManagerCompat.pushDynamicShortcut(appContext, shortcutInfo)
            Timber.d("Pushed shortcut $drShortcut")
        } catch (e: Exception) {
            Timber.e("Setting up shortcut $drShortcut failed: $e")
        }
    }

    // Reports that the play channel shortcut was used
    fun reportChannelPlayed() {
        Timber.d("reportChannelPlayed")
        // Uses the same id the play-channel shortcut was published under.
        ShortcutManagerCompat.reportShortcutUsed(appContext, SHORTCUT_PLAY_CHANNEL)
    }

    // Reports that the search shortcut was used
    fun reportSearchOpened() {
        Timber.d("reportSearchOpened")
        ShortcutManagerCompat.reportShortcutUsed(appContext, SHORTCUT_SEARCH)
    }

    companion object {
        private const val SHORTCUT_SEARCH = "shortcut_search"
        /**
         * Search gets rank 1 and the play channel gets rank 2, so search is ordered first among
         * the app's dynamic shortcuts.
         */
        private const val SHORTCUT_SEARCH_RANK = 1
        private const val SHORTCUT_PLAY_CHANNEL = "shortcut_play_channel"
        private const val SHORTCUT_PLAY_CHANNEL_RANK = 2
        private const val DEEPLINK_SCHEME = "drlyd"
        private const val DEEPLINK_AUTHORITY = "dr.dk"
        private const val DEEPLINK_POD_RADIO = "lyd"
        private const val DEEPLINK_SEARCH = "soeg"
    }

}
