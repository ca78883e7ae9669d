/*
 * Each time the cache starts writing a file, onStartFile checks the spans of every key against a
 * cut-off time. Every other callback is empty, so nothing but age ever leads to a removal.
 */
package dk.dr.radio.media

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import dk.dr.radio.media.extension.C

/**
 * Keeps cached (downloaded) media regardless of size, but removes spans written longer ago than
 * [C.CACHED_ENTRY__MAX__LIFE_TIME] whenever a new file is started.
 */
@OptIn(UnstableApi::class)
class DRCacheEvictor : CacheEvictor {

    /**
     * Touches need not be reported because no callback here tracks use.
     */
    override fun requiresCacheSpanTouches() = false

    override fun onCacheInitialized() {}

    override fun onStartFile(cache: Cache, key: String, position: Long, length: Long) {
        // For example, with a lifetime of 30 days, spans last touched more than 30 days before now
        // fall below the cut-off.
        val oldestAllowed = System.currentTimeMillis() - C.CACHED_ENTRY__MAX__LIFE_TIME.toMillis()
        // flatMap builds the whole span list before any removal starts. isCached skips holes,
        // which hold no data.
        cache.keys.flatMap { cache.getCachedSpans(it) }
            .filter { it.isCached && it.lastTouchTimestamp < oldestAllowed }
            .forEach(cache::removeSpan)
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {}

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {}

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {}
}
