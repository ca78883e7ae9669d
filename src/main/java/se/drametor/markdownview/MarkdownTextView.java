/*
 * A TextView that hands markdown text, style attributes and saved state to a MarkdownHelper bound
 * to this view, which wraps its own state around the TextView's.
 */
package se.drametor.markdownview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarkdownTextView extends TextView {

	private final MarkdownHelper markdownHelper = new MarkdownHelper(this);

	public MarkdownTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public MarkdownTextView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, 0);
	}

	public MarkdownTextView(Context context, AttributeSet attrs, int defStyle,
	                        int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);

		// Runs after super so the view exists; R.attr.markdownStyles, not defStyle, is the style
		// attribute passed to the helper.
		markdownHelper.loadFromAttributes(context, attrs, R.attr.markdownStyles, defStyleRes);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		return markdownHelper.onSaveInstanceState(superState);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The helper's wrapper is removed first so TextView receives exactly the state it saved in
		// onSaveInstanceState.
		super.onRestoreInstanceState(markdownHelper.getSuperState(state));
		markdownHelper.onRestoreInstanceState(state);
	}

	public void setMarkdown(String markdownText) {
		markdownHelper.setMarkdown(markdownText);
	}
}
