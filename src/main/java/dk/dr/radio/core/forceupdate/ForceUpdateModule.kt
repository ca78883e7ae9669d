/*
 * Declares ForceUpdateModule, an empty class with no members or behavior.
 */
package dk.dr.radio.core.forceupdate

class ForceUpdateModule
