package androidx.media3.cast

/**
 * Callback for live window changes, with start, current and end positions delivered together.
 */
fun interface CastLiveInfoListener {
  /**
   * Called with the start, current and end positions of the live window, in milliseconds.
   *
   * @param windowStartMs time in milliseconds when the window begins.
   * @param windowCurrentMs time in milliseconds where the window currently is.
   * @param windowEndMs time in milliseconds when the window ends.
   */
  fun onLiveInfoUpdated(windowStartMs: Long, windowCurrentMs: Long, windowEndMs: Long)
}
