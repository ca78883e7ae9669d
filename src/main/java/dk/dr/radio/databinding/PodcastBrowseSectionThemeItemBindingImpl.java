/*
 * Binds a ThemeSectionViewModel to a theme spot: header and description text, an image sized by
 * the screen width, background colors on the container and the type indicator, and accessibility
 * content descriptions. Setting the view model sets bit 0x1 and schedules a rebind;
 * executeBindings copies and clears the flags and recomputes every value when either bit is set.
 * Clicks on the container and on the heading view both reach onThemeDetailsSelected through
 * _internalCallbackOnClick. The container is clickable only while accessibility is off, and the
 * heading view's visibility is bound to the accessibility flag.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PodcastBrowseSectionThemeItemBindingImpl extends PodcastBrowseSectionThemeItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback108;
    private final android.view.View.OnClickListener mCallback109;

    public PodcastBrowseSectionThemeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six bindings, indexes 0 to 5, are read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PodcastBrowseSectionThemeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. bindings[5] is description, [4] header, [2] image and [3] typeIndicator.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.description.setTag(null);
        this.header.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.typeIndicator.setTag(null);
        setRootTag(root);
        // listeners
        mCallback108 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback109 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation; it passes both the 0x3 and 0x2 masks in
                // executeBindings.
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
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 passes the 0x3 mask but not 0x2, so every value is recomputed while the heading
            // click listener is left as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel viewModel = mViewModel;
        int viewModelBackgroundColor = 0;
        // Stays 0 if the resources or display metrics come back null.
        int viewRootContextResourcesDisplayMetricsWidthPixels = 0;
        java.lang.String viewModelItemTitle = null;
        java.lang.String viewModelItemSubTitle = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        java.lang.String descriptionResourcesGetStringAccessibility_episode_descriptionViewModelItemSubTitle = null;
        java.lang.String mboundView1ResourcesGetStringAccessibility_theme_spot_headingViewModelItemTitle = null;
        boolean viewModelIsAccessibilityEnabled = false;
        boolean notViewModelIsAccessibilityEnabled = false;

        if ((dirtyFlags & 0x3L) != 0) {

            // read getRoot().getContext().getResources()
            android.content.res.Resources viewRootContextResources = getRoot().getContext().getResources();
            // read getRoot().getContext().getResources().getDisplayMetrics()
            android.util.DisplayMetrics viewRootContextResourcesDisplayMetrics = null;
            if (viewRootContextResources != null) {
                viewRootContextResourcesDisplayMetrics = viewRootContextResources.getDisplayMetrics();
            }

            // read viewModel.getItem()
            dk.dr.radio.repository.podcast.BrowseSectionItem viewModelItem = null;

            if (viewModel != null) {
                viewModelIsAccessibilityEnabled = viewModel.isAccessibilityEnabled();
                viewModelItem = viewModel.getItem();
                viewModelBackgroundColor = viewModel.getBackgroundColor();
            }

            if (viewRootContextResourcesDisplayMetrics != null) {
                // read getRoot().getContext().getResources().getDisplayMetrics().widthPixels
                viewRootContextResourcesDisplayMetricsWidthPixels = viewRootContextResourcesDisplayMetrics.widthPixels;
            }

            if (viewModelItem != null) {
                // read viewModel.getItem().getSubTitle()
                viewModelItemSubTitle = viewModelItem.getSubTitle();
                // read viewModel.getItem().getImageAssets()
                viewModelItemImageAssets = viewModelItem.getImageAssets();
                // read viewModel.getItem().getTitle()
                viewModelItemTitle = viewModelItem.getTitle();
            }

            // read !viewModel.isAccessibilityEnabled()
            notViewModelIsAccessibilityEnabled = !viewModelIsAccessibilityEnabled;

            // read  String.format(description.getResources().getString(R.string.accessibility_episode_description),viewModel.getItem().getSubTitle())
            descriptionResourcesGetStringAccessibility_episode_descriptionViewModelItemSubTitle = java.lang.String.format(description.getResources().getString(dk.dr.radio.R.string.accessibility_episode_description),
                     viewModelItemSubTitle);
            // read  String.format(mboundView1.getResources().getString(R.string.accessibility_theme_spot_heading),viewModel.getItem().getTitle())
            mboundView1ResourcesGetStringAccessibility_theme_spot_headingViewModelItemTitle = java.lang.String.format(mboundView1.getResources().getString(dk.dr.radio.R.string.accessibility_theme_spot_heading),
                     viewModelItemTitle);
        }
        // This applies the values computed under the same mask above.
        if ((dirtyFlags & 0x3L) != 0) {

            // Content descriptions are set only on API level 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.description.setContentDescription(descriptionResourcesGetStringAccessibility_episode_descriptionViewModelItemSubTitle);
                this.mboundView1.setContentDescription(mboundView1ResourcesGetStringAccessibility_theme_spot_headingViewModelItemTitle);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelItemSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelItemTitle);
            // The image assets are loaded with the display width and 0F as the remaining
            // arguments; with no item the asset list is null and the width may be 0.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.image, viewModelItemImageAssets, viewRootContextResourcesDisplayMetricsWidthPixels, 0F);
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.mboundView0, viewModelBackgroundColor);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback108, notViewModelIsAccessibilityEnabled);
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView1, viewModelIsAccessibilityEnabled);
            dk.dr.radio.core.ui.BindingAdaptersKt.setBackgroundResource(this.typeIndicator, viewModelBackgroundColor);
        }
        // 0x2 comes only from invalidateAll, so the heading click listener is attached once.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback109);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Id 1 is the container callback and id 2 the heading view callback. Both call
        // onThemeDetailsSelected, and a click with no view model bound is ignored.
        switch(sourceId) {
            case 1: {
                    // localize variables for thread safety
                    // viewModel
                    dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.onThemeDetailsSelected();
                    }
                return;
            }
            case 2: {
                    // localize variables for thread safety
                    // viewModel
                    dk.dr.radio.ui.feedscreen.podcast.ThemeSectionViewModel viewModel = mViewModel;
                    // viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {




                        viewModel.onThemeDetailsSelected();
                    }
                return;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
