package dk.dr.radio.urnlib

/**
 * A Uniform Resource Name: "urn:" followed by a namespace identifier and a namespace specific string.
 */
abstract class URN(
        val namespaceIdentifier: String,
        val namespaceSpecificString: String,
) {
    override fun toString(): String = "urn:$namespaceIdentifier:$namespaceSpecificString"
}
