/*
 * Lets a TabLayout's tabs be iterated as a lazy sequence; each pass starts a fresh index iterator
 * that rereads tabCount on every step.
 */
@file:JvmName("DRTabLayout2Kt")

package dk.dr.radio.view

import com.google.android.material.tabs.TabLayout

fun TabLayout.tabsIterator(): Iterator<TabLayout.Tab> = object : Iterator<TabLayout.Tab> {
    var indexBox: Int = 0

    override fun hasNext() = indexBox < tabCount

    override fun next(): TabLayout.Tab {
        val index = indexBox++
        return this@tabsIterator.getTabAt(index) ?: throw IndexOutOfBoundsException()
    }

    // Removes the tab returned last and steps the index back, so the next call returns the tab
    // that followed it.
    fun remove() =
        removeTabAt(--indexBox)
}

val TabLayout.tabs: Sequence<TabLayout.Tab>
    get() = Sequence(this::tabsIterator)
