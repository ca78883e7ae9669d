/*
 * Empty marker type that handlers accept and cast to the concrete style they need.
 */
package io.brivafen.widget.richtextview

interface Style
