/*
 * The ordered list of blocks that HtmlParser.parse returns for one input.
 */
package io.brivafen.richtext

data class RichText(
    val blocks: List<Block>
) {

    companion object
}
