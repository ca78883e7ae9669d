/*
 * Binds a settings screen layout to a SettingsViewModel and keeps the two in step in both
 * directions. The view model is registered as observed field 0, so its property notifications
 * reach onFieldChange, which maps each field id to one bit of mDirtyFlags and asks for a rebind.
 * executeBindings then reads only the properties whose bits are set and pushes them into the
 * views. Clicks come back through numbered OnClickListener callbacks into
 * _internalCallbackOnClick, and the download switch writes back through an inverse listener. An
 * included user-item binding gets the same view model and lifecycle owner, and its bindings run
 * after this one's.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.dr.radio.R;
import dk.dr.radio.generated.callback.OnClickListener;

public class SettingsScreenBindingImpl extends SettingsScreenBinding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the view at binding index 2 holds a settings_user_item
     * layout, whose binding lands at index 15 of the 18-slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(2, 
            new String[] {"settings_user_item"},
            new int[] {15},
            new int[] {R.layout.settings_user_item});
        // Views that have an id but no binding expression get fixed slots at the end of the array,
        // 16 and 17, so the constructor can hand them to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleAsToolbar, 16);
        sViewsWithIds.put(R.id.divider, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final dk.dr.radio.databinding.SettingsUserItemBinding mboundView21;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * One bit per kind of change, tested in executeBindings: 0x1 means a new or wholly changed
     * view model, 0x2 to 0x100 are single view-model properties set by onChangeViewModel, and
     * 0x200 is a full rebind that also wires listeners. Starting at -1 sets every bit, though the
     * constructor's invalidateAll replaces it with 0x200 at once.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback13;
    /**
     * Each click listener forwards to _internalCallbackOnClick with the number it was built with.
     * For example, mCallback3 carries 1 and is set on backBtn, so a back press runs onBackClicked.
     */
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    /**
     * Write-back half of the download switch: when the checked state changes, it reads isChecked
     * and passes the value to setAllowDownloadOverMobileNetwork, dropping it when no view model is
     * bound. It is attached only during a full rebind (bit 0x200).
     */
    private androidx.databinding.InverseBindingListener mboundView8androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.allowDownloadOverMobileNetwork
            boolean allowDownloadOverMobileNetwork = mboundView8.isChecked();
            // viewModel
            dk.dr.radio.ui.mycontent.settings.SettingsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel was read once into a local, so the null check and the call act on the
            // same object even if setViewModel runs meanwhile.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setAllowDownloadOverMobileNetwork(((boolean) (allowDownloadOverMobileNetwork)));
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills an 18-slot array, with indices taken from the
     * layout, sIncludes and sViewsWithIds; the private constructor then unpacks that array.
     */
    public SettingsScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SettingsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single registration slot 0
        // used for the view model. The cast views are passed to the superclass constructor in the
        // order it declares.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[17]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        this.appVersion.setTag(null);
        this.backBtn.setTag(null);
        this.login.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // The included item is held as its own binding rather than as a view; setContainedBinding
        // attaches it to this binding as a child.
        this.mboundView21 = (dk.dr.radio.databinding.SettingsUserItemBinding) bindings[15];
        setContainedBinding(this.mboundView21);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.SwitchCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.soundQualityAuto.setTag(null);
        this.soundQualityHigh.setTag(null);
        this.soundQualityLow.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 11);
        mCallback11 = new OnClickListener(this, 9);
        mCallback8 = new OnClickListener(this, 6);
        mCallback6 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 12);
        mCallback12 = new OnClickListener(this, 10);
        mCallback10 = new OnClickListener(this, 8);
        mCallback9 = new OnClickListener(this, 7);
        mCallback7 = new OnClickListener(this, 5);
        mCallback5 = new OnClickListener(this, 3);
        mCallback3 = new OnClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings, so the views are filled
        // even before a view model is set, using null, false or 0 values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending bits, which is harmless because 0x200 is part
                // of every mask in executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so a caller waiting for
        // settled views also waits for the user item.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 82 is handled, the same id setViewModel announces through
        // notifyPropertyChanged. Any other id returns false, so the caller knows the variable was
        // not taken.
        if (82 == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.settings.SettingsViewModel ViewModel) {
        // Re-registers observation slot 0: the old model stops being listened to, and the new one,
        // if not null, starts sending changes to onFieldChange. Bit 0x1 then makes every
        // view-model-backed view reread on the next executeBindings.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding observes with the same owner as this one.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other localFieldId is ignored and returns
        // false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((dk.dr.radio.ui.mycontent.settings.SettingsViewModel) object, fieldId);
        }
        return false;
    }
    // Maps changed view model field ids to dirty flag bits
    private boolean onChangeViewModel(dk.dr.radio.ui.mycontent.settings.SettingsViewModel ViewModel, int fieldId) {
        // Field id 0 means the whole object changed, so it sets 0x1 just as a new view model does.
        // Each other id sets one bit that only one group of views tests; for example, 81 sets 0x2,
        // which only the userNameVisible read and the user-item visibility update (mask 0x203)
        // include.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unrecognised field ids return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock before any view work, so changes that
            // arrive during binding set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when a property is skipped or no model is bound: null for texts
        // and drawables, false for flags, and 0 for the login label.
        java.lang.String viewModelDeleteDownloadsString = null;
        boolean viewModelUserNameVisible = false;
        android.graphics.drawable.Drawable viewModelSoundQualityDrawableLow = null;
        boolean viewModelDeleteDownloadContentEnabled = false;
        android.graphics.drawable.Drawable viewModelSoundQualityDrawableHigh = null;
        java.lang.String viewModelAppVersion = null;
        boolean viewModelAllowDownloadOverMobileNetwork = false;
        android.graphics.drawable.Drawable viewModelSoundQualityDrawableAuto = null;
        int viewModelLoginLabel = 0;
        dk.dr.radio.ui.mycontent.settings.SettingsViewModel viewModel = mViewModel;

        // 0x3ff covers all ten bits. Each inner mask is 0x1 | 0x200 | one property bit; for
        // example, 0x221 reads deleteDownloadsString after a new model, a full rebind, or field id
        // 20 (bit 0x20).
        if ((dirtyFlags & 0x3ffL) != 0) {


            if (((dirtyFlags & 0x221L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.deleteDownloadsString
                        viewModelDeleteDownloadsString = viewModel.getDeleteDownloadsString();
                    }
            }
            if (((dirtyFlags & 0x301L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.loginLabel
                        viewModelLoginLabel = viewModel.getLoginLabel();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.soundQualityDrawableLow
                        viewModelSoundQualityDrawableLow = viewModel.getSoundQualityDrawableLow();
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.deleteDownloadContentEnabled
                        viewModelDeleteDownloadContentEnabled = viewModel.isDeleteDownloadContentEnabled();
                    }
            }
            if (((dirtyFlags & 0x203L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.userNameVisible
                        viewModelUserNameVisible = viewModel.isUserNameVisible();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.soundQualityDrawableHigh
                        viewModelSoundQualityDrawableHigh = viewModel.getSoundQualityDrawableHigh();
                    }
            }
            if (((dirtyFlags & 0x201L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.appVersion
                        viewModelAppVersion = viewModel.getAppVersion();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.allowDownloadOverMobileNetwork
                        viewModelAllowDownloadOverMobileNetwork = viewModel.getAllowDownloadOverMobileNetwork();
                    }
            }
            if (((dirtyFlags & 0x205L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.soundQualityDrawableAuto
                        viewModelSoundQualityDrawableAuto = viewModel.getSoundQualityDrawableAuto();
                    }
            }
        }
        // appVersion has no property bit of its own, so it changes only on a new model or a full
        // rebind. The same case hands the model to the user item, so the item has it before
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersion, viewModelAppVersion);
            this.mboundView21.setViewModel(viewModel);
        }
        // Runs only on a full rebind, because listeners and content descriptions do not depend on
        // model values. As an example of the click mapping, soundQualityAuto gets mCallback4
        // (number 2), which calls toggleSoundQuality(0); High passes 1 and Low passes 2.
        if ((dirtyFlags & 0x200L) != 0) {

            this.appVersion.setOnClickListener(mCallback14);
            this.backBtn.setOnClickListener(mCallback3);
            this.login.setOnClickListener(mCallback13);
            this.mboundView10.setOnClickListener(mCallback10);
            this.mboundView11.setOnClickListener(mCallback11);
            this.mboundView12.setOnClickListener(mCallback12);
            this.mboundView6.setOnClickListener(mCallback7);
            this.mboundView7.setOnClickListener(mCallback8);
            // The switch gets no plain checked-change listener, only the inverse listener that
            // writes its state back to the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView8, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView8androidCheckedAttrChanged);
            this.mboundView9.setOnClickListener(mCallback9);
            this.soundQualityAuto.setOnClickListener(mCallback4);
            this.soundQualityHigh.setOnClickListener(mCallback5);
            this.soundQualityLow.setOnClickListener(mCallback6);
            // Each sound-quality button's description is the accessibility template formatted with
            // that button's own label string.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.soundQualityAuto.setContentDescription(java.lang.String.format(this.soundQualityAuto.getResources().getString(R.string.accessibility_settings_sound_quality), this.soundQualityAuto.getResources().getString(R.string.settings_sound_quality_auto)));
                this.soundQualityHigh.setContentDescription(java.lang.String.format(this.soundQualityHigh.getResources().getString(R.string.accessibility_settings_sound_quality), this.soundQualityHigh.getResources().getString(R.string.settings_sound_quality_high)));
                this.soundQualityLow.setContentDescription(java.lang.String.format(this.soundQualityLow.getResources().getString(R.string.accessibility_settings_sound_quality), this.soundQualityLow.getResources().getString(R.string.settings_sound_quality_low)));
            }
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.login.setText(viewModelLoginLabel);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The user item's root is shown or hidden from userNameVisible, which is driven by bit
            // 0x2.
            dk.dr.radio.core.ui.BindingAdaptersKt.setIsVisible(this.mboundView21.getRoot(), viewModelUserNameVisible);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelDeleteDownloadsString);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // mboundView7 takes its text from bit 0x20 and its enabled state from bit 0x40, so
            // each updates without the other.
            this.mboundView7.setEnabled(viewModelDeleteDownloadContentEnabled);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // Pushes the model value into the switch; a later toggle by the user comes back
            // through mboundView8androidCheckedAttrChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView8, viewModelAllowDownloadOverMobileNetwork);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // Each sound-quality button takes its end drawable from its own property bit: Auto
            // uses 0x4, High 0x8 and Low 0x10.
            dk.dr.radio.core.ui.BindingAdaptersKt.setDrawableEndCompat(this.soundQualityAuto, viewModelSoundQualityDrawableAuto);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setDrawableEndCompat(this.soundQualityHigh, viewModelSoundQualityDrawableHigh);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            dk.dr.radio.core.ui.BindingAdaptersKt.setDrawableEndCompat(this.soundQualityLow, viewModelSoundQualityDrawableLow);
        }
        // The included binding's pending work runs last, after the steps above have given it the
        // current model.
        executeBindingsOn(mboundView21);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        dk.dr.radio.ui.mycontent.settings.SettingsViewModel viewModel = mViewModel;


        // The number matches the one each OnClickListener was built with; for example, 11 comes
        // from mCallback13 on login, and 12 from mCallback14 on appVersion. When no model is
        // bound, every case does nothing.
        switch(sourceId) {
            case 11: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onLoginClicked();
                }
                break;
            }
            case 9: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAccessibilityGuideClicked();
                }
                break;
            }
            case 6: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Number 6 comes from mCallback8 on mboundView7, the view whose enabled state
                    // follows deleteDownloadContentEnabled.
                    viewModel.onDeleteDownloadsClicked();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleSoundQuality(2);
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleSoundQuality(0);
                }
                break;
            }
            case 12: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecretClick();
                }
                break;
            }
            case 10: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onPrivacyClicked();
                }
                break;
            }
            case 8: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onAboutClicked();
                }
                break;
            }
            case 7: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFeedbackClicked();
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Number 5 comes from mCallback7 on mboundView6.
                    viewModel.onDeleteSearchHistoryClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleSoundQuality(1);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClicked();
                }
                break;
            }
        }
    }
}
