/*
 * Value holder with a single flag saying whether the content fragment should be clipped.
 */
package com.talsano.surveys.presentation.base

data class DisplayConfiguration(val shouldClipContentFragment: Boolean)
