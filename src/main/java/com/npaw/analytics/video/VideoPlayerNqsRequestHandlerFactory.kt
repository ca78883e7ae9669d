/*
 * Builds a new VideoPlayerNqsRequestHandler on each call. It reads the adapter's event consumer,
 * HTTP method, analytics, getters, diagnostics and will-send listener list at that moment, and
 * adds the stored view.
 */
package com.npaw.analytics.video

class VideoPlayerNqsRequestHandlerFactory(
    private val adapter: VideoAdapter,
    private val view: VideoAdapter.View
) : (() -> VideoPlayerNqsRequestHandler) {
    override fun invoke() = VideoPlayerNqsRequestHandler(
        adapter.eventConsumer,
        adapter.httpMethod,
        adapter.coreAnalytics,
        adapter,
        adapter.videoGettersMixin,
        adapter.diagnostics,
        adapter.arrayWillSendListeners,
        view
    )
}
