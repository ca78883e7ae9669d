/*
 * Function object that returns the fragment's activity on each call; it throws while the fragment
 * is unattached.
 */
package dk.dr.radio.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
