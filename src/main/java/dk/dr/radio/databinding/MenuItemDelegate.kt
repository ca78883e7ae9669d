/*
 * Describes a menu item's settings for binding; every property is optional and defaults to null.
 */
package dk.dr.radio.databinding

import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource

data class MenuItemDelegate(
    val id : Int?=null,
    val title : TextResource?=null,
    val icon :  DrawableResource?=null,
    val actionFlags: Int?=null,
    val visible:Boolean?=null
)
