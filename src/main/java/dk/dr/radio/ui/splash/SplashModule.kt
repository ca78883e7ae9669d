/*
 * Declares SplashModule, an empty class with no members or constructor parameters.
 */
package dk.dr.radio.ui.splash

class SplashModule
