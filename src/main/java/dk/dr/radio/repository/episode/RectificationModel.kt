/*
 * Holds a rectification's status, text and link url, which is empty when the source had none.
 */
package dk.dr.radio.repository.episode

data class RectificationModel(val status: Status,
                              val text: String,
                              val url: String
)
