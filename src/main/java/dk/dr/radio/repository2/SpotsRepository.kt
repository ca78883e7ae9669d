/*
 * Exposes spots stored in the local database as flows of models, read through the database's spot
 * DAO.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.Database
import dk.dr.radio.persistence2.SpotsDao
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.toSpotModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SpotsRepository(
    database: Database,
) {
    private val dao: SpotsDao = database.spotDao

    fun getById(id: String): Flow<SpotModel?> {
        // A null row stays null, so an unknown id emits null.
        return dao.getById(id).map { it?.toSpotModel() }
    }
}
