/*
 * Chooses the remove action label: empty when no ids are selected, otherwise a plural text chosen
 * by how many ids are selected.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals

fun Set<String>.removeActionText(): TextResource =
    if (isNotEmpty()) plurals(R.plurals.queue__remove__action, size) else TextResource.EMPTY
