package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import com.google.android.material.tabs.TabLayout;

import dk.dr.radio.BR;
import dk.dr.radio.ui.mycontent.TabsItemViewModel;

/**
 * The tab row of my content: the selected tab follows viewModel.selectedTabPosition both ways.
 */
public class MyContentTabsItemBindingImpl extends MyContentTabsItemBinding {

    private final TabLayout.OnTabSelectedListener mTabsListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            TabsItemViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getSelectedTabPosition().set(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public MyContentTabsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private MyContentTabsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TabLayout) bindings[0]
            );
        this.tabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((TabsItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable TabsItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabsItemViewModel viewModel = mViewModel;
        ObservableInt selected = viewModel != null ? viewModel.getSelectedTabPosition() : null;
        updateRegistration(0, selected);
        if ((dirtyFlags & 0x4L) != 0) {
            this.tabs.addOnTabSelectedListener(mTabsListener);
        }
        if ((dirtyFlags & 0x7L) != 0 && selected != null) {
            TabLayout.Tab tab = this.tabs.getTabAt(selected.get());
            if (tab != null && !tab.isSelected()) {
                tab.select();
            }
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
