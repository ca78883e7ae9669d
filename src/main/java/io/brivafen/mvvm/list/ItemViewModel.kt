/*
 * Lets list items compare identity and content for list diffing.
 */
package io.brivafen.mvvm.list

interface ItemViewModel {
    fun isSameContentAs(other: ItemViewModel): Boolean
    fun isSameItemAs(other: ItemViewModel): Boolean
}
