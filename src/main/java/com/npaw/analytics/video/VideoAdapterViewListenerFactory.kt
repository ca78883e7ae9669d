/*
 * Creates a new ViewStateListener for the stored view and adapter on each call, typed as a
 * callback that takes two Session.State values.
 */
package com.npaw.analytics.video

import com.npaw.shared.core.sessions.Session

class VideoAdapterViewListenerFactory(
    private val view: VideoAdapter.View,
    private val adapter: VideoAdapter
) : () -> ((Session.State, Session.State) -> Unit) {
    override fun invoke(): (Session.State, Session.State) -> Unit = ViewStateListener(view, adapter)
}
