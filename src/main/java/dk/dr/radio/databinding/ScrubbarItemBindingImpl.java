/*
 * Binds three nullable resource variables onto one layout: a root frame, a plain view and an image
 * view. Each setter stores its value, ORs in its own dirty bit and asks for a rebind.
 * executeBindings takes and clears the dirty bits under the object lock, then recomputes and
 * applies only the groups whose bit, or the invalidate-all bit 0x8, is set. Vertical padding
 * becomes top and bottom padding on the frame, color becomes the plain view's background, and
 * foreground sets the image view's drawable and visibility, all resolved against the root view's
 * context.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScrubbarItemBindingImpl extends ScrubbarItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ScrubbarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped, with no included layouts and no id-mapped views, so both lookup
        // tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScrubbarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags were only needed to locate the views, so clearing them leaves the views
        // untagged.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs every binding group once, so even with all variables still null the views get their
        // default padding, background and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x8 falls inside every group mask (0x9, 0xa,
                // 0xc), so all groups rerun anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false; a non-null value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        if (dk.dr.radio.BR.verticalPadding == variableId) {
            setVerticalPadding((dk.dr.radio.resource.DimensionResource) variable);
        }
        else if (dk.dr.radio.BR.color == variableId) {
            setColor((dk.dr.radio.resource.ColorResource) variable);
        }
        else if (dk.dr.radio.BR.foreground == variableId) {
            setForeground((dk.dr.radio.resource.DrawableResource) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the next bind then applies 0 px padding.
     */
    public void setVerticalPadding(@Nullable dk.dr.radio.resource.DimensionResource VerticalPadding) {
        this.mVerticalPadding = VerticalPadding;
        synchronized(this) {
            // ORed so bits already pending for other variables are kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.verticalPadding);
        // Only schedules a rebind; the views change on the next executeBindings pass.
        super.requestRebind();
    }
    public void setColor(@Nullable dk.dr.radio.resource.ColorResource Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.color);
        super.requestRebind();
    }
    public void setForeground(@Nullable dk.dr.radio.resource.DrawableResource Foreground) {
        this.mForeground = Foreground;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.foreground);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags together means a setter running during this pass sets
        // fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.DimensionResource VerticalPadding = mVerticalPadding;
        android.graphics.drawable.Drawable foregroundAndroidDrawable = null;
        android.graphics.drawable.Drawable ColorAndroidDrawable = null;
        dk.dr.radio.resource.ColorResource Color = mColor;
        int ColorValue = 0;
        dk.dr.radio.resource.DrawableResource Foreground = mForeground;
        boolean foregroundVisibilityBoolean = false;
        float VerticalPaddingPx = 0f;

        // 0x9 is the padding bit 0x1 plus the invalidate-all bit 0x8.
        if ((dirtyFlags & 0x9L) != 0) {



                // With no padding resource the value stays 0f, so existing padding is reset to
                // zero.
                if (VerticalPadding != null) {
                    // read VerticalPadding.asPixels(getRoot().getContext())
                    VerticalPaddingPx = VerticalPadding.asPixels(getRoot().getContext());
                }
        }
        // 0xa is the color bit 0x2 plus 0x8.
        if ((dirtyFlags & 0xaL) != 0) {



                if (Color != null) {
                    // read Color.asColor(getRoot().getContext())
                    ColorValue = Color.asColor(getRoot().getContext());
                }
                // read androidx.databinding.adapters.Converters.convertColorToDrawable(Color.asColor(getRoot().getContext()))
                ColorAndroidDrawable = androidx.databinding.adapters.Converters.convertColorToDrawable(ColorValue);
        }
        // 0xc is the foreground bit 0x4 plus 0x8.
        if ((dirtyFlags & 0xcL) != 0) {



                if (Foreground != null) {
                    // read Foreground.asDrawable(getRoot().getContext())
                    foregroundAndroidDrawable = Foreground.asDrawable(getRoot().getContext());
                }


                // read Foreground != null
                foregroundVisibilityBoolean = (Foreground) != (null);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The same value goes to top and bottom, for example 8 px each, and left and right
            // padding are untouched.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.mboundView0, (VerticalPaddingPx));
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView0, (VerticalPaddingPx));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, ColorAndroidDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // View.setForeground only exists from API 23
            if (getBuildSdkInt() >= 23) {
                this.mboundView2.setForeground(foregroundAndroidDrawable);
            }
            // Visibility is applied at every API level, even where the foreground drawable itself
            // is skipped.
            dk.dr.radio.databinding.VisibilityBindingAdapters.setVisibleTransitions(this.mboundView2, foregroundVisibilityBoolean, null, null, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): VerticalPadding
        flag 1 (0x2L): color
        flag 2 (0x4L): foreground
        flag 3 (0x8L): null
    flag mapping end*/
}
