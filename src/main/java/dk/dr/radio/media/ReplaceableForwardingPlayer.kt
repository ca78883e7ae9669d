package dk.dr.radio.media

import androidx.media3.cast.DRCastPlayer2
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.offline.DownloadManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope

/**
 * The player the media session holds. It forwards to the local or the cast player, and
 * [setPlayer] swaps them, moving the listeners and handing the current item over.
 */
class ReplaceableForwardingPlayer private constructor(
    private val target: Target,
) : ForwardingPlayer(target.proxy) {

    @Suppress("UNUSED_PARAMETER")
    constructor(player: Player, scope: CoroutineScope, downloadManager: DownloadManager) : this(Target(player))

    val isCastPlayer: Boolean get() = target.player is DRCastPlayer2

    val isExoPlayer: Boolean get() = target.player is ExoPlayer

    /**
     * Makes [newPlayer] the forwarded player. Unless a resumed cast session already plays, the
     * new player gets the current item at its position followed by [mediaItems].
     */
    fun setPlayer(newPlayer: Player, mediaItems: List<MediaItem>, isResumed: Boolean) {
        val oldPlayer = target.player
        val currentItem = oldPlayer.currentMediaItem
        val position = if (currentItem != null) oldPlayer.currentPosition else C.TIME_UNSET
        val playWhenReady = oldPlayer.playWhenReady
        if (oldPlayer !== newPlayer) {
            target.listeners.forEach {
                oldPlayer.removeListener(it)
                newPlayer.addListener(it)
            }
            target.player = newPlayer
            oldPlayer.stop()
        }
        if (isResumed) return
        val items = listOfNotNull(currentItem) + mediaItems.filter { it.mediaId != currentItem?.mediaId }
        if (items.isEmpty() || (oldPlayer === newPlayer && currentItem != null)) return
        newPlayer.setMediaItems(items, 0, position)
        newPlayer.playWhenReady = playWhenReady && oldPlayer !== newPlayer
        newPlayer.prepare()
    }

    /**
     * Holds the current player; [proxy] forwards every call to it and keeps track of the
     * listeners added, so they can be moved to the next player.
     */
    private class Target(var player: Player) {
        val listeners = mutableSetOf<Player.Listener>()

        val proxy = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, args ->
            when (method.name) {
                "addListener" -> listeners.add(args[0] as Player.Listener)
                "removeListener" -> listeners.remove(args[0] as Player.Listener)
            }
            try {
                method.invoke(player, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as Player
    }
}
