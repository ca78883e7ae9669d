package dk.dr.radio.extension

import android.content.ContentProvider
import android.content.Context

import androidx.core.content.ContentProviderCompat

/** Small wrapper for [ContentProviderCompat.requireContext]. */
fun ContentProvider.requireContextCompat(): Context = ContentProviderCompat.requireContext(this)
