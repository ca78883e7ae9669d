/*
 * Checks under Robolectric that TextResource values resolve against the app's real resources.
 * Format strings can take another TextResource as an argument, and plurals pick their form by
 * count. Empty parts collapse to the shared EMPTY instance when joined. A resource, nested
 * arguments included, survives a Parcel round trip. Every assertion turns a resource into a String
 * through the text() helper, so the expected strings are the texts the default resources hold.
 */
package dk.dr.radio.shared

import android.os.Parcel
import android.os.Parcelable
import dk.dr.radio.R
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.plus
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The texts every screen shows are TextResources, resolved late against the app's resources. */
@RunWith(RobolectricTestRunner::class)
class TextResourceTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * Resolves against the test application's resources and flattens any styled CharSequence into
     * a plain String, so assertEquals compares text only.
     */
    private fun TextResource.text() = asText(resources).toString()

    @Test
    fun nestedArgumentsAndPluralsResolveAgainstTheResources() {
        // count is only used as an argument below, so those assertions check that a nested
        // TextResource is itself resolved to "2 serier" before the outer format takes it.
        val count = plurals(R.plurals.series_count__fmt, 2, 2)
        assertEquals("1 serie", plurals(R.plurals.series_count__fmt, 1, 1).text())
        assertEquals("2 serier.", string(R.string.sentence, count).text())
        assertEquals("| 2 serier", string(R.string.pipe_before_string__fmt, count).text())
    }

    @Test
    fun emptyPartsAreDroppedWhenJoined() {
        // Resource id 0 and a null CharSequence both give the shared EMPTY object, hence
        // assertSame rather than assertEquals.
        assertSame(TextResource.EMPTY, string(0))
        assertSame(TextResource.EMPTY, string(null as CharSequence?))
        val a = string("P1")
        // Adding EMPTY on either side returns the other operand itself, not a new joined resource.
        assertSame(a, a + TextResource.EMPTY)
        assertSame(a, TextResource.EMPTY + a)
        // The EMPTY middle part is skipped, so a single separator stands between the two non-empty
        // parts.
        assertEquals("P1 | Nyheder", pipeBetweenNonEmpty(a, TextResource.EMPTY, string("Nyheder")).text())
        assertEquals("Nyheder", pipeBetweenNonEmpty(TextResource.EMPTY, string("Nyheder")).text())
    }

    @Test
    fun survivesAParcelWithItsArguments() {
        listOf(
            string(R.string.sentence, plurals(R.plurals.series_count__fmt, 3, 3)),
            plurals(R.plurals.episode_count__fmt, 1, 1),
            string("Direkte"),
        ).forEach { text ->
            val parcel = Parcel.obtain()
            parcel.writeParcelable(text, 0)
            parcel.setDataPosition(0)
            // TextResource's class loader is passed so the parcel can find the concrete resource
            // classes when reading them back.
            val back = parcel.readParcelable<Parcelable>(TextResource::class.java.classLoader) as TextResource
            parcel.recycle()
            // Equality covers the nested arguments; comparing the resolved text also checks that
            // the restored resource still formats the same.
            assertEquals(text, back)
            assertEquals(text.text(), back.text())
        }
    }
}
