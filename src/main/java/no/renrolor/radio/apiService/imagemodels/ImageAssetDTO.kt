/*
 * Holds an image asset's id plus optional target, ratio and format strings.
 */
package no.renrolor.radio.apiService.imagemodels

data class ImageAssetDTO(
    val id: String,
    val target: String?,
    val ratio: String?,
    val format: String?
)
