/*
 * Pairs an image URL with its ratio string and integer width.
 */
package no.renrolor.radio.apiService.imagemodels

data class ImageWithRatioDTO(
    val ratio: String,
    val url: String,
    val width: Int
)
