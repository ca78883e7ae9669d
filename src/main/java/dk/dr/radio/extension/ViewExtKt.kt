package dk.dr.radio.extension

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.children

/**
 * Removes a tag with given key.
 */
fun View.removeTag(key: Int) {
	setTag(key, null)
}

/**
 * Traverses the view tree of this @receiver looking for a view which satisfies the given predicate.
 *
 * @param childToSkip View? The child that shall be skipped during the traversal.
 * @param predicate predicate
 * @return the found view or null.
 */
fun <T : View> View.findViewByPredicateTraversal(
	childToSkip: View? = null,
	predicate: (View) -> Boolean
): T? {
	// The receiver is tested first, so it can match itself. The cast is unchecked, so the
	// predicate must only accept views of type T.
	if (predicate(this)) return this as T
	if (this is ViewGroup) {
		children.forEach {
			// childToSkip only applies to direct children, because nested calls pass null.
			if (it != childToSkip) {
				val result = it
					.findViewByPredicateTraversal<T>(null, predicate)

				// Depth-first search, so the first match in child order wins.
				if (result != null) return result
			}
		}
	}

	return null
}

/**
 * Walks up the parents of this view and returns the first one with the given ID.
 *
 * @param id Int the ID to search for.
 * @return ViewGroup? the parent when found, or null otherwise.
 */
fun View.findParentById(@IdRes id: Int): ViewGroup? {
	var rootParent = parent

	// Starts at the parent, so this view is never matched even if it has the ID.
	while (rootParent != null && !(rootParent is ViewGroup && rootParent.id == id)) {
		rootParent = rootParent.parent
	}

	// The check is repeated because the loop also ends when the root is passed.
	return if (rootParent is ViewGroup && rootParent.id == id)
		rootParent
	else
		null
}
