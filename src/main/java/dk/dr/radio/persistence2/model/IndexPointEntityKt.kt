@file:JvmName("IndexPointEntityKt")

package dk.dr.radio.persistence2.model

import dk.dr.radio.api2.model.IndexPointDto

// Maps by constant name, so both enums must declare the same names.
fun IndexPointDto.TypeDto.toEntity(): IndexPointEntity.Type =
   IndexPointEntity.Type.valueOf(name)
