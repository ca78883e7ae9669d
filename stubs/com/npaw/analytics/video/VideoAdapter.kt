// Stand-in for the NPAW SDK video adapter (the copy's own needs SDK classes no registry serves):
// it holds the player adapter of one view; no analytics data is sent.
package com.npaw.analytics.video

import com.npaw.analytics.video.player.PlayerAdapter

class VideoOptions {
    var waitForMetadata = false
    var pendingMetadata = arrayListOf<String>()
}

class VideoAdapter(val options: VideoOptions, private var playerAdapter: PlayerAdapter<*>?) {
    var isDestroying = false
        private set
    var isDestroyed = false
        private set

    fun getPlayerAdapter(): PlayerAdapter<*>? = playerAdapter

    fun setPlayerAdapter(playerAdapter: PlayerAdapter<*>) {
        this.playerAdapter?.setPlayer(null)
        this.playerAdapter = playerAdapter
    }

    fun fireInit() {}

    fun destroy() {
        isDestroying = true
        playerAdapter?.setPlayer(null)
        playerAdapter = null
        isDestroyed = true
    }
}
