package dk.dr.radio.extension

import dk.dr.radio.urnlib.URN_8141

/**
 * The <assigned-name> part of the NISS part. Will strip away the <r-component> and other trailing parts.
 */
val URN_8141.assignedName: String get() = withoutRQF().toString()

/**
 * Removes the r-component, the q-component and the f-component.
 */
fun URN_8141.withoutRQF() = buildUpon().clearResolution().clearQuery().setFragment("").build()

/**
 * Appends the given query parameters to the URN.
 *
 * @param queryParameter pairs of parameters and values to be added.
 * @return an URN with the query parameters added to it.
 */
fun URN_8141.appendQueryParameters(vararg queryParameter: Pair<String, Any?>) =
	buildUpon().apply {
		// Parameters are appended in argument order.
		queryParameter.forEach {
			// A null value is appended as the text "null", not skipped.
			appendQueryParameter(it.first, it.second.toString())
		}
	}.build()
