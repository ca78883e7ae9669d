/*
 * Tells whether a spot's type is valid for the extended list view.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.isValidType

internal suspend fun SpotModel.extendedListPagingDataItem(): Boolean {

    return isValidType(SpotModel.DisplayTypeModel.EXTENDED_LIST_VIEW)
}
