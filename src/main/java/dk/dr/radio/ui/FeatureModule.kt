/*
 * Declares an empty class with no members or behaviour.
 */
package dk.dr.radio.ui

class FeatureModule
