/*
 * Binds a series-screen view model to a single follow toggle MaterialButton. It shows an animated
 * star icon, tints it from the view model's navigation tint color flow, mirrors the favorite-state
 * flow as the checked state and forwards clicks to the view model. Setters, flow emissions and
 * invalidateAll record changes as bits in mDirtyFlags and request a rebind. executeBindings later
 * reads and clears those bits in one locked step and reapplies only the affected parts. Clicks and
 * check changes arrive through two callback objects built in the constructor with ids 2 and 1,
 * which route back into the two _internalCallback methods.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.button.MaterialButton;

import dk.dr.radio.R;
import dk.dr.radio.lottie.Lottie;
import dk.dr.radio.resource.ColorResource;

public class SeriesScreenFollowToggleBindingImpl extends SeriesScreenFollowToggleBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener, dk.dr.radio.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.view.View.OnClickListener mCallback59;
    @NonNull
    private final dk.dr.radio.generated.callback.OnCheckedChangeListener mCallback58;
    /**
     * Bit 0x1 means the tint color flow changed, 0x2 the favorite state flow changed, 0x4 the view
     * model was replaced and 0x8 a full invalidation, which alone also rebuilds the icon and
     * listeners; the starting value -1 marks every bit, though the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public SeriesScreenFollowToggleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up one view from the layout root; its single entry, bindings[0], becomes the
        // follow button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SeriesScreenFollowToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots: slot 0 for the tint color flow and slot 1 for the
        // favorite state flow, matching the ids used by onFieldChange and
        // updateStateFlowRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[0]
            );
        this.followAction.setTag(null);
        setRootTag(root);
        // listeners
        mCallback59 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        mCallback58 = new dk.dr.radio.generated.callback.OnCheckedChangeListener(this, 1);
        // Schedules the first binding pass with flag 0x8, which passes both the 0xd and 0xe masks,
        // so every part is bound once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 already selects every block in
                // executeBindings and other bits would add nothing.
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
        boolean variableSet = true;
        // 107 is the only variable id this binding accepts, for its view model; any other id
        // leaves state untouched and returns false so the caller can tell it was not handled.
        if (107 == variableId) {
            setViewModel((dk.dr.radio.ui.series.SeriesScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable dk.dr.radio.ui.series.SeriesScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // With only 0x4 set, executeBindings re-reads both flows (0x4 matches 0xd and 0xe) but
            // skips the 0x8 block, leaving the icon and listeners in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered flow emits; localFieldId is the slot given to
        // updateStateFlowRegistration, so 0 is the tint color and 1 the favorite state, and any
        // other slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeNavigationTintColor((kotlinx.coroutines.flow.StateFlow<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeFavoriteState((kotlinx.coroutines.flow.StateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavigationTintColor(kotlinx.coroutines.flow.StateFlow<java.lang.Integer> ViewModelToolbarSubViewModelNavigationTintColor, int fieldId) {
        // Only field id 0 counts as a change to the flow's value; returning true asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoriteState(kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> ViewModelFavoriteState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during binding set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue = null;
        dk.dr.radio.ui.series.SeriesScreenViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<java.lang.Boolean> viewModelFavoriteState = null;
        java.lang.Boolean viewModelFavoriteStateGetValue = null;
        dk.dr.radio.resource.ColorResource convertersConvertColorToColorResourceAndroidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue = null;
        dk.dr.radio.ui.series.SeriesScreenViewModel.ToolbarSubViewModel viewModelToolbarSubViewModel = null;
        android.graphics.drawable.Drawable materialButtonBindingAdapterKtSetIconViewMaterialButtonBindingAdapterKtLottieLottieDrawableGetContextRInt0C6r4z0 = null;
        kotlinx.coroutines.flow.StateFlow<java.lang.Integer> viewModelToolbarSubViewModelNavigationTintColor = null;

        // 0xf covers all four bits, so all flow reads are skipped when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x1|0x4|0x8: the tint is re-read when its flow emitted, the view model
                // changed or everything was invalidated, while a favorite-only change (0x2) skips
                // it.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.toolbarSubViewModel
                            viewModelToolbarSubViewModel = viewModel.getToolbarSubViewModel();
                        }

                        if (viewModelToolbarSubViewModel != null) {
                            // read viewModel.toolbarSubViewModel.navigationTintColor
                            viewModelToolbarSubViewModelNavigationTintColor = viewModelToolbarSubViewModel.getNavigationTintColor(getRoot().getContext());
                        }
                        // Re-registers slot 0 to whichever flow is current, including null when
                        // there is no view model, so emissions from a replaced flow no longer
                        // reach onFieldChange.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelToolbarSubViewModelNavigationTintColor);
                        if (viewModelToolbarSubViewModelNavigationTintColor != null) {
                            // read viewModel.toolbarSubViewModel.navigationTintColor.getValue()
                            androidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue = viewModelToolbarSubViewModelNavigationTintColor.getValue();
                        }


                        // Receives null when the view model, its sub view model, the flow or its
                        // value is missing.
                        convertersConvertColorToColorResourceAndroidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue = ConvertersKt.convertColorToColorResource(androidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue);
                }
                // 0xe is 0x2|0x4|0x8, the same pattern for the favorite state; an emission that
                // sets only 0x2 runs this block and the setChecked2 call but neither tint block.
                if ((dirtyFlags & 0xeL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.favoriteState
                            viewModelFavoriteState = viewModel.getFavoriteState();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelFavoriteState);
                        if (viewModelFavoriteState != null) {
                            // read viewModel.favoriteState.getValue()
                            viewModelFavoriteStateGetValue = viewModelFavoriteState.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                    // Runs only on full invalidation; the icon is a Lottie star whose theme color
                    // attribute depends on the is_tablet boolean resource, and the checked-change
                    // handler below casts the button icon to LottieDrawable, so it depends on this
                    // icon being set.
                    materialButtonBindingAdapterKtSetIconViewMaterialButtonBindingAdapterKtLottieLottieDrawableGetContextRInt0C6r4z0 = dk.dr.radio.lottie.Lottie.lottieDrawable(getRoot().getContext(), R.raw.ic_star_24dp, ColorResource.fromThemeRes(followAction.getResources().getBoolean(R.bool.is_tablet) ? R.attr.colorDRIconPrimary : R.attr.colorDRIconTertiary), 0, 2);
                    dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.bindIcon(this.followAction, materialButtonBindingAdapterKtSetIconViewMaterialButtonBindingAdapterKtLottieLottieDrawableGetContextRInt0C6r4z0);
            ViewBindingAdapterKt.setOnClickListener(this.followAction, 1, 2, null, mCallback59);
            dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.setListeners(this.followAction, mCallback58, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.setColorFilter(this.followAction, convertersConvertColorToColorResourceAndroidXDatabindingViewDatabindingExtKtxViewModelNavigationTintColorGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes null as the checked value when no favorite state is available.
            dk.dr.radio.databinding.MaterialButtonBindingAdapterKt.setChecked2(this.followAction, viewModelFavoriteStateGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        dk.dr.radio.ui.series.SeriesScreenViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Clicks made while no view model is set are ignored.
            viewModel.onFollowToggled();
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , MaterialButton callbackArg_0, boolean callbackArg_1, boolean callbackArg_2) {
        // localize variables for thread safety
        // followAction
        MaterialButton followAction = this.followAction;
        // isChecked
        boolean isChecked = callbackArg_1;
        // when set, the icon jumps to its end state instead of animating
        boolean skipAnimation = callbackArg_2;

        if (followAction != null) {
            // With skipAnimation the icon snaps to progress 1 when checked or 0 when unchecked;
            // otherwise Lottie.play runs with 1.0f for checked and -1.0f for unchecked.
            if (skipAnimation) {
                LottieDrawable followActionGetIcon = (LottieDrawable) followAction.getIcon();
                if (followActionGetIcon != null) {
                    followActionGetIcon.setProgress(isChecked ? 1.0f : 0.0f);
                }
            }
            else {
                Lottie.play((LottieDrawable) followAction.getIcon(), isChecked ? 1.0f : -1.0f);
            }
        }
    }
}
