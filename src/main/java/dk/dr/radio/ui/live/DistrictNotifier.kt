/*
 * Holds one mutable LiveData of String that signals district changes to its observers.
 */
package dk.dr.radio.ui.live

import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent

class DistrictNotifier: KoinComponent {
    val districtChanged = MutableLiveData<String>()
}
