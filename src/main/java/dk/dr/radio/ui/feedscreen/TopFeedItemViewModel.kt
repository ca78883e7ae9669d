package dk.dr.radio.ui.feedscreen

import io.brivafen.mvvm.list.ItemViewModel

class TopFeedItemViewModel(val header: String): ItemViewModel {

    /**
     * Items are the same only when they are of this type with an equal header; content then always matches.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return true
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return other is TopFeedItemViewModel && other.header == header
    }
}
