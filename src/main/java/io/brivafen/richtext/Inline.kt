/*
 * Root of the inline elements inside paragraphs, list items and inline containers.
 */
package io.brivafen.richtext

sealed class Inline
