/*
 * Binds a theme header row: a view model supplies title, description, image assets and a
 * long-press listener, which go into two text views and an image view inside a ConstraintLayout
 * root. setViewModel and invalidateAll set a bit in mDirtyFlags under the object lock and request
 * a rebind. executeBindings then takes and clears those bits and, if either is set, reads the
 * model, formats accessibility strings and applies every value. Only the model reference is
 * tracked, so changes inside the model appear only after another setViewModel or invalidateAll.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;

public class ThemeTopItemBindingImpl extends ThemeTopItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ThemeTopItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 view slots from the root; with sIncludes and sViewsWithIds null, no
        // included layouts or id lookups are added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ThemeTopItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to track.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset to null once the views are taken from bindings, and setRootTag ties the
        // root to this binding.
        this.description.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.themeImage.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; dropping a pending 0x1 loses nothing because
                // executeBindings tests both bits with the same 0x3 mask.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id returns false to show the variable was
        // not applied.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.theme.ThemeTopItemItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.theme.ThemeTopItemItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The lock keeps this bit from racing with executeBindings reading and clearing the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setViewModel during the update
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelImageAssets = null;
        java.lang.String titleAndroidStringAccessibility_theme_title = null;
        android.view.GestureDetector.SimpleOnGestureListener viewModelLongPressGestureListener = null;
        java.lang.String viewModelDescription = null;
        android.content.res.Resources resources = null;
        java.lang.String descriptionAndroidStringAccessibility_theme_description = null;
        int widthPixels = 0;
        dk.dr.radio.ui.theme.ThemeTopItemItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null, so the views are handed nulls while
                // widthPixels is still read.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.imageAssets
                    viewModelImageAssets = viewModel.getImageAssets();
                    // read viewModel.longPressGestureListener
                    viewModelLongPressGestureListener = viewModel.getLongPressGestureListener();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }


                // read the root view's resources
                resources = getRoot().getContext().getResources();
                // read title.getResources().getString(R.string.accessibility_theme_title)
                titleAndroidStringAccessibility_theme_title = title.getResources().getString(R.string.accessibility_theme_title);
                // read description.getResources().getString(R.string.accessibility_theme_description)
                descriptionAndroidStringAccessibility_theme_description = description.getResources().getString(R.string.accessibility_theme_description);

            android.util.DisplayMetrics resourcesGetDisplayMetrics = null;

            if (resources != null) {
                // read resources.getDisplayMetrics()
                resourcesGetDisplayMetrics = resources.getDisplayMetrics();
            }


            // widthPixels is the screen width from the root's display metrics and is passed to
            // loadImageAsset; it stays 0 if the metrics are missing.
            if(resourcesGetDisplayMetrics != null) {
                // read resources.getDisplayMetrics().widthPixels
                widthPixels = resourcesGetDisplayMetrics.widthPixels;
            }
                // read String.format(titleAndroidStringAccessibility_theme_title, viewModelTitle)
                titleAndroidStringAccessibility_theme_title = String.format(titleAndroidStringAccessibility_theme_title, viewModelTitle);
                // read String.format(descriptionAndroidStringAccessibility_theme_description, viewModelDescription)
                descriptionAndroidStringAccessibility_theme_description = String.format(descriptionAndroidStringAccessibility_theme_description, viewModelDescription);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDescription);
            dk.dr.radio.core.ui.BindingAdaptersKt.setOnTextSelectedListener(this.description, viewModelLongPressGestureListener);
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.themeImage, viewModelImageAssets, widthPixels, 0.0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // Content descriptions are set only on SDK 4 or newer.
            if(getBuildSdkInt() >= 4) {
                this.description.setContentDescription(descriptionAndroidStringAccessibility_theme_description);
                this.title.setContentDescription(titleAndroidStringAccessibility_theme_title);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.null
    flag mapping end*/
}
