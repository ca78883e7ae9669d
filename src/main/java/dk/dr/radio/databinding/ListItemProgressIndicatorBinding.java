/*
 * Abstract base for a progress-indicator list item binding. It exposes the item's root FrameLayout
 * and holds padding, width, height and minimum-height dimension resources plus an item model, for
 * a concrete binding subclass to read.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import dk.dr.radio.resource.DimensionResource;

import io.brivafen.mvvm.list.ItemViewModel;

public abstract class ListItemProgressIndicatorBinding extends ViewDataBinding {

    public final FrameLayout listItemProgressIndicator;

    protected DimensionResource mPaddingBottom;

    protected DimensionResource mPaddingEnd;

    protected DimensionResource mPaddingStart;

    protected DimensionResource mPaddingTop;

    protected DimensionResource mWidthResource;

    protected DimensionResource mHeightResource;

    protected DimensionResource mMinHeightResource;

    protected ItemViewModel mIgnored;

    protected ListItemProgressIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout listItemProgressIndicator) {
        // The local field count is passed straight to ViewDataBinding, and the frame layout is
        // kept as a public final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.listItemProgressIndicator = listItemProgressIndicator;
    }
}
