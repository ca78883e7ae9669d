/*
 * Pairs permission names with a callback that receives whether they were granted.
 */
package dk.dr.radio.core.managers

data class DRPermission(val permissionArray: List<String>, val action: (Boolean) -> Unit)
