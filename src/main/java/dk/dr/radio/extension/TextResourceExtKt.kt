package dk.dr.radio.extension

import dk.dr.radio.R
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

/**
 * Returns a TextResource with this text emphasized.
 */
fun TextResource.emphasize(): TextResource = string(R.string.markdown__emphasis__fmt__md, this)

@JvmName("emphasizeText")
fun emphasize(text: TextResource): TextResource = text.emphasize()

/**
 * Puts the pipe separator before this text.
 *
 * @receiver TextResource the text after the pipe separator.
 */
fun TextResource.prefixPipe(): TextResource = string(R.string.pipe_before_string__fmt, this)

@JvmName("prefixPipeText")
fun prefixPipe(text: TextResource): TextResource = text.prefixPipe()

/**
 * Puts the pipe separator after this text.
 *
 * @receiver TextResource the text before the pipe separator.
 */
fun TextResource.postfixPipe(): TextResource = string(R.string.pipe_after_string__fmt, this)

/**
 * Joins the given texts, putting a pipe separator between two parts only when both are non-empty.
 *
 * @param text the parts to join; must not be empty.
 * @return TextResource the joint text.
 */
fun pipeBetweenNonEmpty(vararg text: TextResource) = text.reduce { resource, next ->
	resource + if (!resource.isEmpty && !next.isEmpty) next.prefixPipe() else next
}

/** The receiver form of [pipeBetweenNonEmpty]: this text first, then [text]. */
fun TextResource.pipeBetweenNonEmpty(vararg text: TextResource): TextResource = dk.dr.radio.extension.pipeBetweenNonEmpty(this, *text)

/**
 * Formats this text as a sentence.
 *
 * @receiver TextResource
 * @return TextResource the text representing this
 */
fun TextResource.sentence(): TextResource = string(R.string.sentence, this)

/**
 * Formats this text with the space format.
 */
fun TextResource.space(): TextResource = string(R.string.space, this)

/**
 * Turn this representation into an empty representation, in the case it's null.
 */
fun TextResource?.orEmpty(): TextResource = this ?: TextResource.EMPTY

/**
 * Joins two texts as words; an empty side yields the other side unchanged.
 *
 * @receiver TextResource the left word
 * @param other the word to join.
 * @return TextResource the joint text.
 */
operator fun TextResource.plus(other: TextResource): TextResource = when {
	// An empty side yields the other side unchanged, so no separator word is added around empty
	// parts.
	isEmpty -> other
	// Because of this, pipeBetweenNonEmpty(a, EMPTY, b) first yields a, then joins a and b with a
	// single pipe.
	other.isEmpty -> this
	else -> string(R.string.two_words, this, other)
}
