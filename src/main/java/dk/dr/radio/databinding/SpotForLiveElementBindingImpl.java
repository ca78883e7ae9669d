/*
 * Keeps a live-spot element's root background, animation and header text in step with a
 * FeedItemViewModel. setViewModel and the field-change handlers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * rereads just the properties they cover. The model's three observable properties (liveness,
 * header text resource and background color resource) are registered as local fields 0 to 2, so a
 * change to one marks only its own bit. The flag mapping at the end names each bit.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import dk.dr.radio.core.ui.BindingAdaptersKt;
import dk.dr.radio.ui.feedscreen.BindingAdapterKt;
import dk.dr.radio.ui.feedscreen.FeedItemViewModel;

public class SpotForLiveElementBindingImpl extends SpotForLiveElementBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // fields
    private long mDirtyFlags = -1L;
    public SpotForLiveElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of three slots, which the private constructor reads as
        // follows: 0 is the root ConstraintLayout, 1 is the header and 2 is the animation.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SpotForLiveElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LottieAnimationView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that mapBindings used to find these views are cleared once the views are held
        // in fields.
        this.spotForLiveAnimation.setTag(null);
        this.spotForLiveHeader.setTag(null);
        setRootTag(root);
        // Sets only 0x10, which lies in every mask used in executeBindings (0x19, 0x1a, 0x1c), so
        // the first pass reads and applies all three properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: earlier bits are dropped, which is harmless
                // because 0x10 alone already selects every step.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including ones set by field changes that have not yet been
            // executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.viewModel is the id this binding answers to for viewModel, the same id passed to
        // notifyPropertyChanged. Any other id returns false.
        if (dk.dr.radio.BR.viewModel == variableId) {
            // Any object passed under this id is cast, so a value of another type throws
            // ClassCastException instead of returning false.
            setViewModel((FeedItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FeedItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in all three masks, so a new model, or null, makes every property be reread
            // and its listener re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        // The rebind is scheduled, not run here; the views change when the pending bindings
        // execute.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is isLiveNow,
        // 1 is liveSpotTextRes and 2 is liveTextBGColorRes. The result is true only when a dirty
        // bit was set.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLiveNow((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLiveSpotTextRes((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelLiveTextBGColorRes((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLiveNow(ObservableBoolean ViewModelIsLiveNow, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean and ObservableInt report from
        // set(). Any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveSpotTextRes(ObservableInt ViewModelLiveSpotTextRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLiveTextBGColorRes(ObservableInt ViewModelLiveTextBGColorRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means that a change arriving during this pass sets
        // fresh bits and a new rebind, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults (null, false, 0) are what the views receive when there is no model or a
        // property is null.
        ObservableBoolean viewModelIsLiveNow = null;
        boolean viewModelIsLiveNowGet = false;
        ObservableInt viewModelLiveSpotTextRes = null;
        int viewModelLiveSpotTextResGet = 0;
        int viewModelLiveTextBGColorResGet = 0;
        FeedItemViewModel viewModel = mViewModel;
        ObservableInt viewModelLiveTextBGColorRes = null;

        // 0x1f covers all five bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1 together: the initial pass, a new model, or isLiveNow
            // changing. For example, setViewModel sets 0x8, and 0x8 & 0x19 is nonzero, so this
            // block runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLiveNow()
                        viewModelIsLiveNow = viewModel.isLiveNow();
                    }
                    // Runs even when the observable is null, which removes the listener from the
                    // previous model's observable. Registering the new one routes its later set()
                    // calls to onFieldChange slot 0.
                    updateRegistration(0, viewModelIsLiveNow);


                    if (viewModelIsLiveNow != null) {
                        // read viewModel.isLiveNow().get()
                        viewModelIsLiveNowGet = viewModelIsLiveNow.get();
                    }
            }
            // 0x1a is 0x10, 0x8 and 0x2 together: the initial pass, a new model, or the text
            // resource changing.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveSpotTextRes()
                        viewModelLiveSpotTextRes = viewModel.getLiveSpotTextRes();
                    }
                    updateRegistration(1, viewModelLiveSpotTextRes);


                    if (viewModelLiveSpotTextRes != null) {
                        // read viewModel.getLiveSpotTextRes().get()
                        viewModelLiveSpotTextResGet = viewModelLiveSpotTextRes.get();
                    }
            }
            // 0x1c is 0x10, 0x8 and 0x4 together: the initial pass, a new model, or the background
            // color resource changing.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLiveTextBGColorRes()
                        viewModelLiveTextBGColorRes = viewModel.getLiveTextBGColorRes();
                    }
                    updateRegistration(2, viewModelLiveTextBGColorRes);


                    if (viewModelLiveTextBGColorRes != null) {
                        // read viewModel.getLiveTextBGColorRes().get()
                        viewModelLiveTextBGColorResGet = viewModelLiveTextBGColorRes.get();
                    }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // When there is no model or no observable, the resource value passed here is 0.
            BindingAdaptersKt.setBackgroundResource(this.mboundView0, viewModelLiveTextBGColorResGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The same boolean drives both adapters, applied in this order: visibility first, then
            // autoplay.
            BindingAdaptersKt.setIsVisible(this.spotForLiveAnimation, viewModelIsLiveNowGet);
            BindingAdapterKt.setLottieAutoPlayer(this.spotForLiveAnimation, viewModelIsLiveNowGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The overload TextView.setText(int) is used, so the value is read as a string
            // resource id and not shown as digits.
            this.spotForLiveHeader.setText(viewModelLiveSpotTextResGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isLiveNow
        flag 1 (0x2L): viewModel.liveSpotTextRes
        flag 2 (0x4L): viewModel.liveTextBGColorRes
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
