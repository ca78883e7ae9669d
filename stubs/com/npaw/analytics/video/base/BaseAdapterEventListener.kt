// Stand-in for the NPAW SDK's adapter event listener (not served by any registry).
package com.npaw.analytics.video.base

interface BaseAdapterEventListener {
    fun onStart(params: MutableMap<String, String>, forceInit: Boolean)
    fun onJoin(params: MutableMap<String, String>)
    fun onPause(params: MutableMap<String, String>)
    fun onResume(params: MutableMap<String, String>)
    fun onBufferEnd(params: MutableMap<String, String>)
    fun onStop(params: MutableMap<String, String>)
    fun onError(params: MutableMap<String, String>)
}
