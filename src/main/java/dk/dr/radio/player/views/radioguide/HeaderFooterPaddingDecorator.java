/*
 * Adds vertical padding of 15 density-independent pixels around a RecyclerView's contents: above
 * the first row only while header padding is enabled, and below the row at the adapter's last
 * position.
 */
package dk.dr.radio.player.views.radioguide;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class HeaderFooterPaddingDecorator extends RecyclerView.ItemDecoration {

    private final int paddingHeight;
    private boolean padHeader;

    public HeaderFooterPaddingDecorator(final Context context) {
        paddingHeight = (int) (context.getResources().getDisplayMetrics().density * 15);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // When there is a single row and header padding is on, it gets only the top padding,
        // because the else-if never checks it as the last row.
        if (parent.getChildPosition(view) == 0 && padHeader) {
            outRect.set(0, paddingHeight, 0, 0);
        } else if (parent.getChildPosition(view) == getLastItemPosition(parent)) {
            outRect.set(0, 0, 0, paddingHeight);
        }
    }

    public void enableHeaderPadding() {
        padHeader = true;
    }

    public void disableHeaderPadding() {
        padHeader = false;
    }

    private int getLastItemPosition(final RecyclerView parent) {
        return parent.getAdapter() != null ? parent.getAdapter().getItemCount() - 1 : 0;
    }
}
