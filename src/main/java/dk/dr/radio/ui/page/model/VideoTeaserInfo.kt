/*
 * Locates a video teaser URL by row index and spot index within that row.
 */
package dk.dr.radio.ui.page.model

data class VideoTeaserInfo(val rowIndex: Int, val spotIndex: Int, val videoTeaserUrl: String)
