/*
 * Binds one series row to a SimpleSeriesItemViewModel. It fills the title, the episode-count
 * label, the image, the favourite animation, the accessibility group and the click handlers.
 * Setters and the favoriteState observer only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the view model once, and
 * pushes the values into the views through binding adapters. Only the favoriteState
 * ObservableField is observed, in local slot 0, so other view-model properties reach the views
 * only through setViewModel or invalidateAll.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class SimpleSeriesItemBindingImpl extends SimpleSeriesItemBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no bound expressions, so mapBindings puts typeIndicator in slot
        // 7 and divider in slot 8 of the bindings array, next to the tagged views in slots 0 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.typeIndicator, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    private final android.widget.TextView mboundView3;
    // variables
    private OnClickListenerImpl mViewModelFavoriteSelectedAndroidViewViewOnClickListener;
/**
 * Click callback with source id 1, set on dataContainer during the initial bind.
 */
@Nullable
private final android.view.View.OnClickListener mCallback3;
/**
 * Click callback with source id 2, set on accessibilityGroup during the initial bind.
 */
@Nullable
private final android.view.View.OnClickListener mCallback4;
    // dirty flags: 0x1 favoriteState, 0x2 viewModel, 0x4 initial bind,
    // 0x8 episodeCount != 1, 0x10 episodeCount == 1, 0x20/0x40 viewModel null check
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SimpleSeriesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 slots cover the tagged views 0 to 6 plus the two id-only views at 7 and 8; the
        // constructor below casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SimpleSeriesItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives a single observable slot, which executeBindings uses for
        // favoriteState.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that mapBindings used to find the views leaves them free, and
        // setRootTag then ties this binding to the root view.
        this.accessibilityGroup.setTag(null);
        this.container.setTag(null);
        this.dataContainer.setTag(null);
        this.imageView.setTag(null);
        this.lottieAnimationView.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        // The ids 1 and 2 passed here are the sourceId values that _internalCallbackOnClick
        // switches on.
        mCallback4 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with the initial-bind bit, so the
        // first executeBindings does a full bind and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but nothing is lost: every mask tested in
                // executeBindings (0x7, 0x6, 0x4) includes 0x4, and 0x8 is derived during binding.
                mDirtyFlags = 0x4L;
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
        // BR.viewModel is the viewModel variable id. Any other id returns false and leaves this binding
        // unchanged.
        if (dk.dr.radio.BR.viewModel == variableId) {
            // A value that is not a SimpleSeriesItemViewModel fails this cast with a
            // ClassCastException; null is accepted and clears the view model.
            setViewModel((dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel ViewModel) {
        // The view model itself gets no updateRegistration call, so its plain property changes do
        // not trigger a rebind; only the favoriteState field is observed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFavoriteState((androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFavoriteState(androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState> ViewModelFavoriteState, int fieldId) {
        // Field id 0 is the whole-object change id that ObservableField uses when its value is
        // set; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside the lock means a change that arrives while binding
        // runs sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelItemEpisodeCount = 0;
        int viewModelItemEpisodeCount1 = 0;
        boolean viewModelItemEpisodeCountInt1 = false;
        boolean viewModelIsAccessibilityEnabled = false;
        java.lang.String viewModelItemEpisodeCountInt1Episode = null;
        dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel ViewModel = mViewModel;
        androidx.databinding.ObservableField<dk.dr.radio.core.personalization.FavoriteState> viewModelFavoriteState = null;
        dk.dr.radio.core.personalization.FavoriteState ViewModelFavoriteStateGet = null;
        java.lang.String javaLangStringFormatResourcesGetStringSeriesLabelDescriptionViaViewMboundViewMboundView3AndroidStringSeriesLabelDescriptionObjectViewModelItemEpisodeCount = null;
        dk.dr.radio.repository.series.SimpleSeriesItem viewModelItem = null;
        kotlin.jvm.functions.Function0<java.lang.Boolean> viewModelLongPressAccessibilityAction = null;
        java.lang.String viewModelContentDescription = null;
        dk.dr.radio.core.accessibility.AccessibilityData viewModelAccessibilityData = null;
        java.util.List<dk.dr.radio.api.model.ImageAsset> viewModelItemImageAssets = null;
        java.lang.String viewModelItemTitle = null;
        OnClickListenerImpl viewModelFavoriteSelectedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Item, label, image and accessibility reads run only for a new view model or the
                // initial bind, not when favoriteState alone changed.
                if ((dirtyFlags & 0x6L) != 0) {
                        if (ViewModel != null) {
                            // read viewModel.item
                            viewModelItem = ViewModel.getItem();
                            // read viewModel.isAccessibilityEnabled
                            viewModelIsAccessibilityEnabled = ViewModel.isAccessibilityEnabled();
                            // read viewModel.longPressAccessibilityAction
                            viewModelLongPressAccessibilityAction = ViewModel.getLongPressAccessibilityAction();


                            // read viewModel::onFavoriteSelected
                            viewModelFavoriteSelectedAndroidViewViewOnClickListener = ((mViewModelFavoriteSelectedAndroidViewViewOnClickListener == null) ? (mViewModelFavoriteSelectedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelFavoriteSelectedAndroidViewViewOnClickListener).setValue(ViewModel);
                            // read viewModel.contentDescription
                            viewModelContentDescription = ViewModel.getContentDescription();
                        }
                    // read ViewModel == null
                    boolean viewModelNull = ViewModel == null;
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModelNull) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }

                        // With a null item the count stays 0 and the title and images stay null. A
                        // null view model therefore binds an empty title and the count-0 label.
                        if(viewModelItem != null) {
                            // read viewModel.item.episodeCount
                            viewModelItemEpisodeCount = viewModelItem.getEpisodeCount();
                            // read viewModel.item.imageAssets
                            viewModelItemImageAssets = viewModelItem.getImageAssets();
                            // read viewModel.item.title
                            viewModelItemTitle = viewModelItem.getTitle();
                        }

                    // read viewModel.item.episodeCount == 1
                    viewModelItemEpisodeCountInt1 = (viewModelItemEpisodeCount) == (1);
                    // Bit 0x8 tells the next step to build the formatted label. A count of 5 sets
                    // 0x8, while a count of 1 sets 0x10 and skips the formatting.
                    if ((dirtyFlags & 0x6L) != 0) {
                        if (viewModelItemEpisodeCountInt1) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                }

                    // favoriteState and accessibilityData are read for any of the three dirty
                    // bits, so a favoriteState-only change also refreshes the accessibility data.
                    if (ViewModel != null) {
                        // read viewModel.favoriteState
                        viewModelFavoriteState = ViewModel.getFavoriteState();
                        // read viewModel.accessibilityData, which follows favoriteState
                        viewModelAccessibilityData = ViewModel.getAccessibilityData();
                    }
                // Moves the slot-0 listener to the current ObservableField, so a field from an
                // earlier view model no longer triggers rebinds; null just removes the listener.
                updateRegistration(0, viewModelFavoriteState);


                if (viewModelFavoriteState != null) {
                    // read viewModel.favoriteState.get()
                    ViewModelFavoriteStateGet = viewModelFavoriteState.get();
                }
            }
            // batch finished

            if ((dirtyFlags & 0x8L) != 0) {
                // This copies the count read above, which is 0 when the item is null.
                if(viewModelItem != null) {
                    // read viewModel.item.episodeCount
                    viewModelItemEpisodeCount1 = viewModelItemEpisodeCount;
                }

                // read java.lang.String.format(@string/series_label_description,viewModel.item.episodeCount)
                javaLangStringFormatResourcesGetStringSeriesLabelDescriptionViaViewMboundViewMboundView3AndroidStringSeriesLabelDescriptionObjectViewModelItemEpisodeCount = java.lang.String.format(mboundView3.getResources().getString(R.string.series_label_description), viewModelItemEpisodeCount1);
            }

        // A count of 1 uses the series_label_description_single text. Any other count, for example
        // 5 or the 0 from a null view model, uses the series_label_description format with that
        // number.
        if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel.item.episodeCount == 1 ? single label : formatted label
                viewModelItemEpisodeCountInt1Episode = ((viewModelItemEpisodeCountInt1) ? (mboundView3.getResources().getString(R.string.series_label_description_single)) : (javaLangStringFormatResourcesGetStringSeriesLabelDescriptionViaViewMboundViewMboundView3AndroidStringSeriesLabelDescriptionObjectViewModelItemEpisodeCount));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.accessibilityGroup, viewModelIsAccessibilityEnabled);
            dk.dr.radio.core.ui.BindingAdaptersKt.setLongPressListener(this.accessibilityGroup, viewModelLongPressAccessibilityAction);
            // The smallSimpleWidth dimension is passed for both size arguments, so the image is
            // requested as a square.
            dk.dr.radio.core.ui.BindingAdaptersKt.loadImageAsset(this.imageView, viewModelItemImageAssets, this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth), this.imageView.getResources().getDimension(R.dimen.smallSimpleWidth));
            // Null when there is no view model, because OnClickListenerImpl.setValue then returns
            // null and the favourite view gets no listener.
            this.lottieAnimationView.setOnClickListener(viewModelFavoriteSelectedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelItemEpisodeCountInt1Episode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelItemTitle);
            if (getBuildSdkInt() >= 4) {
                this.accessibilityGroup.setContentDescription(viewModelContentDescription);
            }
            if (getBuildSdkInt() >= 11) {
                // Puts the container back at zero horizontal offset each time a view model is
                // bound, so a new item does not start shifted sideways.
                this.container.setTranslationX(0);
            }
        }
        // The listeners are attached only once, at the initial bind. They read mViewModel when
        // clicked, so they need no rebinding when the view model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accessibilityGroup.setOnClickListener(mCallback4);
            this.dataContainer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for favoriteState-only changes too, so the favourite animation and the
            // accessibility data follow each new favoriteState value.
            dk.dr.radio.ui.landing.BindingAdapterKt.setFavoriteState(this.lottieAnimationView, ViewModelFavoriteStateGet);
            dk.dr.radio.core.accessibility.AccessibilityBindingAdapterKt.setAccessibilityData(this.accessibilityGroup, viewModelAccessibilityData);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Source 1 (dataContainer) and source 2 (accessibilityGroup) call the same action. The
        // view model is read into a local first so the null check and the call use the same
        // reference.
        if (sourceId == 1) {
            // viewModel.onItemSelected() if viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.onItemSelected();
            }
        }
        else if (sourceId == 2) {
            // viewModel.onItemSelected() if viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModel.onItemSelected();
            }
        }
    }
    // dataBinding
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel value;
        /**
         * One instance is kept and re-pointed at each new view model rather than a new listener
         * being made per bind.
         */
        public OnClickListenerImpl setValue(dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel value) {
            this.value = value;
            // Returning null for a null view model makes setOnClickListener clear the favourite
            // view's listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onFavoriteSelected on the view model stored by the
            // latest setValue call.
            this.value.onFavoriteSelected(arg0); 
        }
    }
}
