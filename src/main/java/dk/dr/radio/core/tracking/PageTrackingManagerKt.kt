/*
 * Maps a BREAKING label type to ItemTypeModel.BREAKING; for any other label, including a null one,
 * it returns the receiver unchanged.
 */
@file:JvmName("PageTrackingManagerKt")

package dk.dr.radio.core.tracking

import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.SpotLabelModel

fun ItemTypeModel.getItemTypeFromLabel(labelType: SpotLabelModel.TypeModel?): ItemTypeModel {
    return when (labelType) {
        SpotLabelModel.TypeModel.BREAKING -> ItemTypeModel.BREAKING
        else -> this
    }
}
