package com.npaw.analytics.video.cdn

/**
 * Run the body of the [CdnParseService] init block in a suspending function so it can call suspended methods.
 */
private class CdnParseServiceInitBlock(private val service: CdnParseService) {
    suspend fun run() {
        // Without a next resource, nothing runs.
        service.nextResource?.let { resource ->
            service.apply {
                initialResource = resource
                // Manifest takes precedence; CDN parsing runs here only when manifest is disabled.
                if (manifestEnabled) {
                    getManifest(resource)
                } else if (cdnEnabled) {
                    parseCdn(resource)
                }
            }
        }
    }
}
