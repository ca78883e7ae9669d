/*
 * Declares RepoModule, a class with no members, state or behaviour.
 */
package dk.dr.radio.repository

class RepoModule
