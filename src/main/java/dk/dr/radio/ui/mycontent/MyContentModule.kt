/*
 * Declares an empty module class with no members or behavior.
 */
package dk.dr.radio.ui.mycontent

class MyContentModule
