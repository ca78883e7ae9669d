/*
 * Binds a theme screen to a ThemeViewModel. The list gets its adapter, items, divider, vertical
 * layout and saved scroll state; the title text and its accessibility description follow the theme
 * title; the black back button calls onNavigateBack. The model itself is registered as observable
 * slot 0, so notifications for items, recyclerViewState and themeTitle set separate dirty bits and
 * executeBindings redoes only the matching steps. Scroll state also flows back: a listener on the
 * list writes the layout manager state into the model, and a rebind reads it out again.
 */
package dk.dr.radio.databinding;

import android.os.Parcelable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.dr.radio.R;
import dk.dr.radio.core.ui.recyclerview.RecyclerViewBindingAdaptersKt;
import dk.dr.radio.generated.callback.OnClickListener;
import dk.dr.radio.ui.theme.ThemeItemViewAdapter;
import dk.dr.radio.ui.theme.ThemeViewModel;

import java.util.List;

public class ThemeScreenBindingImpl extends ThemeScreenBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no expressions of their own. They land at indices 4, 5 and 6 of
        // the seven-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar_background, 4);
        sViewsWithIds.put(R.id.back_btn_white, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final View.OnClickListener mCallback71;
    // Inverse Binding Event Handlers
    private InverseBindingListener recyclerViewrecyclerStateAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRecyclerViewState()
            //         is viewModel.setRecyclerViewState(layoutManagerState)
            Parcelable layoutManagerState = RecyclerViewBindingAdaptersKt.getLayoutManagerState(recyclerView);
            // viewModel
            ThemeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setRecyclerViewState(layoutManagerState);
            }
        }
    };
    // fields
    private long mDirtyFlags = -1L;
    public ThemeScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the list, 2 the black back button, 3 the title, 4 the top
        // bar, 5 the white back button and 6 the divider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ThemeScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because only the model itself is observed, not separate
        // observable properties.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (ImageView) bindings[5]
            , (View) bindings[6]
            , (RecyclerView) bindings[1]
            , (TextView) bindings[3]
            , (View) bindings[4]
            );
        this.backBtnBlack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleAsToolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback71 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-pass bit. It alone sets up the click listener, divider,
                // state listener and layout manager, and it also lies in every other mask.
                mDirtyFlags = 0x10L;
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
        // BR.viewModel is the viewModel id, also sent through notifyPropertyChanged.
        if (dk.dr.radio.BR.viewModel == variableId) {
            setViewModel((ThemeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ThemeViewModel ViewModel) {
        // Registration comes before the field is stored. It moves the listener from the old model
        // to the new one, so the old model's notifications no longer mark bits.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 lies in every model mask (0x11, 0x13, 0x15, 0x19), so a new model redoes all
            // model-driven steps but none of the one-time 0x10 setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ThemeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each notification id sets a single bit, and unknown ids return false without scheduling
     * anything.
     */
    private boolean onChangeViewModel(ThemeViewModel ViewModel, int fieldId) {
        // fieldId 0 means the whole model changed and marks 0x1, which is in every mask. BR.items,
        // BR.recyclerViewState and BR.themeTitle mark items, recyclerViewState and themeTitle, as in the flag mapping.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.items) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.recyclerViewState) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == dk.dr.radio.BR.themeTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so notifications that arrive during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeItemViewAdapter viewModelItemsAdapter = null;
        String viewModelGetThemeTitle = null;
        String formatMtitleAsToolbarGetResourcesGetStringIdAccessibility_theme_titleViewModelGetThemeTitle = null;
        Parcelable viewModelRecyclerViewState = null;
        ThemeViewModel viewModel = mViewModel;
        List viewModelItems = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x11 has no bit of its own for the adapter, so a BR.items notification updates
            // the list contents without replacing the adapter.
            if ((dirtyFlags & 0x11L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getItemsAdapter()
                    viewModelItemsAdapter = viewModel.getItemsAdapter();
                }
            }
            // Mask 0x19. For example, a BR.themeTitle notification sets 0x8, and 0x8 & 0x19 is
            // 0x8, so the title and its description are recomputed and nothing else is.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getThemeTitle()
                        viewModelGetThemeTitle = viewModel.getThemeTitle();
                    }

                    // read String.format(titleAsToolbar.getResources().getString(R.string.accessibility_theme_title), viewModel.getThemeTitle())
                    formatMtitleAsToolbarGetResourcesGetStringIdAccessibility_theme_titleViewModelGetThemeTitle = String.format(titleAsToolbar.getResources().getString(R.string.accessibility_theme_title), viewModelGetThemeTitle);
            }
            // Mask 0x15: the initial pass, a new model, or a recyclerViewState notification.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRecyclerViewState()
                        viewModelRecyclerViewState = viewModel.getRecyclerViewState();
                    }
            }
            // Mask 0x13: the initial pass, a new model, or an items notification.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItems()
                        viewModelItems = viewModel.getItems();
                    }
            }
        }
        // Only invalidateAll sets 0x10, so this one-time setup does not run again when the model
        // is replaced.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backBtnBlack.setOnClickListener(mCallback71);
            RecyclerViewBindingAdaptersKt.setRecyclerViewDividerDecorator(this.recyclerView, AppCompatResources.getDrawable(recyclerView.getContext(), R.drawable.divider));
            RecyclerViewBindingAdaptersKt.setLayoutManagerStateListener(this.recyclerView, this.recyclerViewrecyclerStateAttrChanged);
            RecyclerViewBindingAdaptersKt.setLinearLayoutManager(this.recyclerView, RecyclerView.VERTICAL, null);
        }
        // Within one pass these run in a fixed order: the adapter first, then the items, then the
        // layout state.
        if ((dirtyFlags & 0x11L) != 0) {

            this.recyclerView.setAdapter(viewModelItemsAdapter);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            RecyclerViewBindingAdaptersKt.setRecyclerViewItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The state is applied on every 0x15 pass, including when it is null because there is
            // no model.
            RecyclerViewBindingAdaptersKt.setLayoutManagerState(this.recyclerView, viewModelRecyclerViewState);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The content description is set only when the build SDK level is at least 4.
            if(getBuildSdkInt() >= 4) {
                this.titleAsToolbar.setContentDescription(formatMtitleAsToolbarGetResourcesGetStringIdAccessibility_theme_titleViewModelGetThemeTitle);
            }
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            TextViewBindingAdapter.setText(this.titleAsToolbar, viewModelGetThemeTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ThemeViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local so the null check and the call use the same
        // reference. A click with no model does nothing, and sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onNavigateBack();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel.recyclerViewState
        flag 3 (0x8L): viewModel.themeTitle
        flag 4 (0x10L): null
    flag mapping end*/
}
