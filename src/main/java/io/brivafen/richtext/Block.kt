/*
 * Root of the block elements, such as paragraphs and lists, in RichText.
 */
package io.brivafen.richtext

sealed class Block
