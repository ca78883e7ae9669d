/*
 * Maps spot label types from the API DTO to the stored entity, and from there to the domain model.
 * DTO types that have no entity value of their own collapse into FREETEXT.
 */
@file:JvmName("SpotLabelModelKt")

package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.SpotDto
import dk.dr.radio.persistence2.model.SpotListCrossRef
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

/**
 * The label type is ignored here; only labelText becomes the text resource.
 */
fun SpotLabelModel.asTextResource(): TextResource {
    return string(labelText)
}

fun SpotDto.LabelTypeDto.toEntity(): SpotListCrossRef.LabelTypeEntity {
    return when (this) {
        SpotDto.LabelTypeDto.BREAKING -> SpotListCrossRef.LabelTypeEntity.BREAKING
        SpotDto.LabelTypeDto.MEMORIAL -> SpotListCrossRef.LabelTypeEntity.MEMORIAL
        SpotDto.LabelTypeDto.NEW_EPISODE -> SpotListCrossRef.LabelTypeEntity.NEW_EPISODE
        // These three lose their identity once stored. For example, a PREMIERE label keeps its
        // labelText but is typed FREETEXT from then on.
        SpotDto.LabelTypeDto.EXCLUSIVE_DR_LYD,
        SpotDto.LabelTypeDto.NEW_SEASON,
        SpotDto.LabelTypeDto.PREMIERE,
        SpotDto.LabelTypeDto.FREETEXT -> SpotListCrossRef.LabelTypeEntity.FREETEXT
    }
}

fun SpotListCrossRef.LabelTypeEntity.toModel(): SpotLabelModel.TypeModel {
    // This is a one-to-one mapping, because the entity and the model have matching values.
    return when (this) {
        SpotListCrossRef.LabelTypeEntity.BREAKING -> SpotLabelModel.TypeModel.BREAKING
        SpotListCrossRef.LabelTypeEntity.MEMORIAL -> SpotLabelModel.TypeModel.MEMORIAL
        SpotListCrossRef.LabelTypeEntity.NEW_EPISODE -> SpotLabelModel.TypeModel.NEW_EPISODE
        SpotListCrossRef.LabelTypeEntity.FREETEXT -> SpotLabelModel.TypeModel.FREETEXT
    }
}

fun SpotDto.LabelDto.toModel(): SpotLabelModel {
    return SpotLabelModel(
        labelType = type.toEntity().toModel(),
        labelText = text
    )
}
