/*
 * Declares StorageModule, an empty class with no members, constructor parameters or behaviour.
 */
package dk.dr.radio.core.storage

class StorageModule
