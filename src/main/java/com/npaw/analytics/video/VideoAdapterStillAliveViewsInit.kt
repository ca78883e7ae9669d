/*
 * Each call returns a new, empty, synchronized list of views.
 */
package com.npaw.analytics.video

import java.util.ArrayList
import java.util.Collections

internal val stillAliveViewsInit: () -> MutableList<VideoAdapter.View> = { Collections.synchronizedList(ArrayList()) }
