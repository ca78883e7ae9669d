/*
 * Declares the three indicator dots of a horizontal pager indicator and holds the bindable page
 * count and current position; subclasses implement setCount and setPos to store a value and
 * schedule a rebind.
 */
package dk.dr.radio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class HorizontalPagerIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final ImageView indicatorOne;
    @NonNull
    public final ImageView indicatorThree;
    @NonNull
    public final ImageView indicatorTwo;
    /**
     * Both bindable ints are 0 until set.
     */
    @Bindable
    protected int mCount;
    @Bindable
    protected int mPos;

    protected HorizontalPagerIndicatorBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView indicatorOne, ImageView indicatorThree,
        ImageView indicatorTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorOne = indicatorOne;
        this.indicatorThree = indicatorThree;
        this.indicatorTwo = indicatorTwo;
    }

    public abstract void setCount(int count);

    public abstract void setPos(int pos);
}
