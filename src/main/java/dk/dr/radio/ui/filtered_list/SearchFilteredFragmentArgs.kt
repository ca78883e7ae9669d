/*
 * Rebuilds the navigation arguments of a filtered search screen from a Bundle and gives them value
 * equality. fromBundle reads each key in turn. It throws IllegalArgumentException when the
 * required title or query is missing or null. It fills url with null and totalResultSize with -1
 * when their keys are absent. equals, hashCode and toString cover the same four fields.
 */
package dk.dr.radio.ui.filtered_list

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import dk.dr.radio.resource.TextResource

import java.io.Serializable

class SearchFilteredFragmentArgs(
        val title: TextResource,
        val query: String,
        val url: String?,
        val totalResultSize: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFilteredFragmentArgs {
            // The bundle needs the app's class loader before get() can unmarshal a custom
            // Parcelable or Serializable value such as TextResource.
            bundle.classLoader = SearchFilteredFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title: TextResource?
            if (Parcelable::class.java.isAssignableFrom(TextResource::class.java)
                    || Serializable::class.java.isAssignableFrom(TextResource::class.java)) {
                // A stored value of another type makes this cast throw ClassCastException.
                title = bundle.get("title") as TextResource?
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw UnsupportedOperationException(TextResource::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val url: String?
            if (bundle.containsKey("url")) {
                // getString returns null when the value is not a String, so url can be null even
                // when its key is present.
                url = bundle.getString("url")
            } else {
                url = null
            }
            val query: String?
            if (bundle.containsKey("query")) {
                query = bundle.getString("query")
                // A wrong-typed query also arrives here as null and is rejected.
                if (query == null) {
                    throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
            }
            val totalResultSize: Int
            if (bundle.containsKey("totalResultSize")) {
                totalResultSize = bundle.getInt("totalResultSize")
            } else {
                // A bundle holding only title and query yields url = null and totalResultSize =
                // -1.
                totalResultSize = -1
            }
            return SearchFilteredFragmentArgs(title, query, url, totalResultSize)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != javaClass) {
            return false
        }
        val args = other as SearchFilteredFragmentArgs
        if (title != args.title) {
            return false
        }
        if (query != args.query) {
            return false
        }
        if (url != args.url) {
            return false
        }
        if (totalResultSize != args.totalResultSize) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = title.hashCode()
        result = 31 * result + query.hashCode()
        // A null url adds 0, so two argument sets differing only by a null url hash the same when
        // their other fields match.
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + totalResultSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "SearchFilteredFragmentArgs(title=$title, query=$query, url=$url, totalResultSize=$totalResultSize)"
    }
}
