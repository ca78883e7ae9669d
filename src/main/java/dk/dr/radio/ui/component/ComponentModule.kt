/*
 * Declares an empty public class with no members in the component package.
 */
package dk.dr.radio.ui.component

public class ComponentModule
