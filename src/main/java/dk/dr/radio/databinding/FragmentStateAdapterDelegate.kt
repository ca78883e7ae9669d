/*
 * Supplies the Fragment shown at each pager position for its item.
 */
package dk.dr.radio.databinding

import androidx.fragment.app.Fragment

interface FragmentStateAdapterDelegate<T> {
    fun createFragment(position: Int, item: T): Fragment
}
