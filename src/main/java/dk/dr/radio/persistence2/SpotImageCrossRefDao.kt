/*
 * Room DAO for spot–image cross references; it declares no methods.
 */
package dk.dr.radio.persistence2

import androidx.room.Dao

@Dao
abstract class SpotImageCrossRefDao {
}
