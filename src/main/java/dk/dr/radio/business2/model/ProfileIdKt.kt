/*
 * Maps each profile type to a fixed integer code, SESSION to 0 and USER to 1; the when has no else
 * branch, so any new type must be given a code here.
 */
@file:JvmName("ProfileIdKt")

package dk.dr.radio.business2.model

import dk.dr.radio.repository2.model.ProfileIdModel

val ProfileIdModel.TypeModel.legacyId: Int
    get() = when (this) {
        ProfileIdModel.TypeModel.SESSION -> 0
        ProfileIdModel.TypeModel.USER -> 1
    }
