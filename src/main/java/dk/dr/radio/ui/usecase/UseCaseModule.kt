/*
 * Declares UseCaseModule, an empty class with no members or behaviour.
 */
package dk.dr.radio.ui.usecase

class UseCaseModule
