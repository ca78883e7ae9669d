package dk.dr.radio.business.series

class SeriesUrlToId {

    /**
     * For example, "/api/series/my-show.json?page=2" gives "my-show". A blank input is returned as
     * is. With no dot, the whole last segment is the id.
     */
    operator fun invoke(endpointUrl: String): String {
        if (endpointUrl.isBlank()) {
            return endpointUrl
        }
        val queryIndex = endpointUrl.indexOf("?")
        val id = if (queryIndex > -1) {
            // Take the text after the last slash and before a potential question mark (?),
            // so that query values are not considered part of the id.
            endpointUrl.substring(endpointUrl.lastIndexOf("/") + 1, queryIndex)
        } else endpointUrl.substring(endpointUrl.lastIndexOf("/") + 1)

        // Drop everything from the last dot onwards.
        return id.substringBeforeLast(".")
    }
}
