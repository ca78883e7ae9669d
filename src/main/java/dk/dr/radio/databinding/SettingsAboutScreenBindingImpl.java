/*
 * Binds the about screen: it sets insets on the root, a link-click listener on the markdown text
 * and a navigation-click listener on the toolbar. These are set once, on the full bind. No view
 * model property is observed. Both listeners read the current view model only when a click happens
 * and forward it to onLinkClicked or onNavigationClicked. Because of this, replacing the view
 * model needs no rebind of the views.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dev.chrisbanes.insetter.InsetterBindingAdaptersKt;

import dk.dr.radio.R;

public class SettingsAboutScreenBindingImpl extends SettingsAboutScreenBinding implements dk.dr.radio.generated.callback.OnLinkClick.Listener, dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guide, dr and shortcut views are found by resource id at indices 3 to 5. The root,
        // toolbar and text are found by binding tags at indices 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guide, 3);
        sViewsWithIds.put(R.id.dr, 4);
        sViewsWithIds.put(R.id.shortcut, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    @Nullable
    private final dk.dr.radio.generated.callback.OnLinkClick mCallback2;
    @Nullable
    private final dk.dr.radio.generated.callback.OnClickListener mCallback1;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingsAboutScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsAboutScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding observes no flows or observable fields,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (dk.dr.radio.view.AccessibleMarkdownTextView) bindings[2]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.text.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Each listener wraps this binding with a source id, 2 for links and 1 for navigation, and
        // calls back into the _internalCallback methods below.
        mCallback2 = new dk.dr.radio.generated.callback.OnLinkClick(this, 2);
        mCallback1 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to the full-bind bit only; executeBindings acts on nothing else.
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
        if (91 == variableId) {
            setViewModel((dk.dr.radio.ui.mycontent.settings.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable dk.dr.radio.ui.mycontent.settings.AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets bit 0x1, but executeBindings only tests 0x2, so a new view model causes an
            // empty pass. The listeners pick up the new model at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on a full invalidation, in practice the one scheduled by the constructor, so
        // the insets and both listeners are applied once per invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            InsetterBindingAdaptersKt.applyInsetsFromBooleans(this.boundView0, false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, false);
            MarkdownViewBindingAdapterKt.setOnLinkClickListener(this.text, this.mCallback2);
            this.toolbar.setNavigationOnClickListener(this.mCallback1);
        }
    }
    public final void _internalCallbackInvoke(int sourceId , java.lang.String str) {
        // localize variables for thread safety
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        dk.dr.radio.ui.mycontent.settings.AboutViewModel viewModel = mViewModel;



        // With no view model set, the link click is ignored. The link text and source id are not
        // passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onLinkClicked();
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // ViewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // ViewModel
        dk.dr.radio.ui.mycontent.settings.AboutViewModel viewModel = mViewModel;



        // With no view model set, the toolbar navigation click does nothing; the clicked view is
        // not used.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onNavigationClicked();
        }
    }

}
