/*
 * Reports whether the host activity is being recreated for a configuration change, or false when
 * detached.
 */
package io.brivafen.mvvm.extensions

val androidx.fragment.app.DialogFragment.isChangingConfigurations get() = activity?.isChangingConfigurations ?: false

val android.app.DialogFragment.isChangingConfigurations get() = activity?.isChangingConfigurations ?: false
