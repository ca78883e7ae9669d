/*
 * Item view model whose id the adapter reports as its stable id.
 */
package io.brivafen.mvvm.list

interface StableIdItemViewModel : ItemViewModel {

    val id: Long
}
