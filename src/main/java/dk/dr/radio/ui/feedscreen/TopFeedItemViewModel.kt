package dk.dr.radio.ui.feedscreen

import io.brivafen.mvvm.list.ItemViewModel

class TopFeedItemViewModel(val header: String): ItemViewModel {

    /**
     * Both checks always return true, so list diffing treats any two items as one unchanged item.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return true
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return true
    }
}
