/*
 * Binds the switch list row. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind, and executeBindings takes a snapshot of the bits and touches only the views
 * whose inputs changed. Text values are resolved from resource objects against the root view's
 * context at bind time. The enabled value drives both the alpha of the image and the texts and the
 * enabled state of the row and the switch. Clicks on the row reach _internalCallbackOnClick, which
 * flips the switch.
 */
package dk.dr.radio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.dr.radio.R;

public class ListItemSwitch2BindingImpl extends ListItemSwitch2Binding implements dk.dr.radio.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Both click callbacks are created once in the constructor and carry the source ids 1 and 2
     * that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ListItemSwitch2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: the root layout at index 0, then image, metadata, title and
        // toggle at indexes 1 to 4, in the order the superclass takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemSwitch2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (se.drametor.markdownview.MarkdownMaterialTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (dk.dr.radio.view.DRSwitch) bindings[4]
            );
        // Clears the tags of all five mapped views once they are held in fields.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.metadata.setTag(null);
        this.title.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // Created after the views are assigned and before invalidateAll, so the first bind can
        // attach them.
        mCallback21 = new dk.dr.radio.generated.callback.OnClickListener(this, 1);
        mCallback22 = new dk.dr.radio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 means full rebind and is part of every mask in executeBindings. After
                // this call all views are updated, including the click and accessibility setup
                // that only this bit triggers.
                mDirtyFlags = 0x100L;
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
        // Values are cast to each setter's type; checked and enabled are unboxed, so a null or
        // non-Boolean value for those ids throws.
        boolean variableSet = true;
            if (dk.dr.radio.BR.textResource == variableId) {
                setTextResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (dk.dr.radio.BR.ignored == variableId) {
                setIgnored((io.brivafen.mvvm.list.ItemViewModel) variable);
            }
            else if (dk.dr.radio.BR.contentDescriptionResource == variableId) {
                setContentDescriptionResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (dk.dr.radio.BR.onCheckedChangedListener == variableId) {
                setOnCheckedChangedListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
            }
            else if (dk.dr.radio.BR.metadataResource == variableId) {
                setMetadataResource((dk.dr.radio.resource.TextResource) variable);
            }
            else if (dk.dr.radio.BR.checked == variableId) {
                setChecked((boolean) variable);
            }
            else if (dk.dr.radio.BR.imageUri == variableId) {
                setImageUri((android.net.Uri) variable);
            }
            else if (dk.dr.radio.BR.enabled == variableId) {
                setEnabled((boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setTextResource(@Nullable dk.dr.radio.resource.TextResource TextResource) {
        this.mTextResource = TextResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.textResource);
        super.requestRebind();
    }
    public void setIgnored(@Nullable io.brivafen.mvvm.list.ItemViewModel Ignored) {
        // Stores the value without a dirty bit or rebind, and executeBindings never reads it.
        this.mIgnored = Ignored;
    }
    public void setContentDescriptionResource(@Nullable dk.dr.radio.resource.TextResource ContentDescriptionResource) {
        this.mContentDescriptionResource = ContentDescriptionResource;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.contentDescriptionResource);
        super.requestRebind();
    }
    public void setOnCheckedChangedListener(@Nullable android.widget.CompoundButton.OnCheckedChangeListener OnCheckedChangedListener) {
        this.mOnCheckedChangedListener = OnCheckedChangedListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.onCheckedChangedListener);
        super.requestRebind();
    }
    public void setMetadataResource(@Nullable dk.dr.radio.resource.TextResource MetadataResource) {
        this.mMetadataResource = MetadataResource;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.metadataResource);
        super.requestRebind();
    }
    public void setChecked(boolean Checked) {
        // Sets bit 0x20, which only the toggle mask 0x128 matches, so a new value touches nothing
        // but the switch.
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.checked);
        super.requestRebind();
    }
    public void setImageUri(@Nullable android.net.Uri ImageUri) {
        this.mImageUri = ImageUri;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.imageUri);
        super.requestRebind();
    }
    public void setEnabled(boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(dk.dr.radio.BR.enabled);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so a setter running during binding leaves
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        dk.dr.radio.resource.TextResource textResource = mTextResource;
        dk.dr.radio.resource.TextResource contentDescriptionResource = mContentDescriptionResource;
        android.widget.CompoundButton.OnCheckedChangeListener onCheckedChangedListener = mOnCheckedChangedListener;
        dk.dr.radio.resource.TextResource metadataResource = mMetadataResource;
        boolean checked = mChecked;
        android.net.Uri imageUri = mImageUri;
        boolean enabled = mEnabled;
        java.lang.CharSequence titleText = null;
        java.lang.CharSequence contentDescriptionText = null;
        java.lang.String metadataText = null;
        float alpha = 0.0f;

        // A null textResource leaves titleText null, and that null is still passed to the title
        // below.
        if ((dirtyFlags & 0x101L) != 0) {
            if (textResource != null) {
                titleText = textResource.asText(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x104L) != 0) {
            if (contentDescriptionResource != null) {
                contentDescriptionText = contentDescriptionResource.asText(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x110L) != 0) {
            java.lang.CharSequence metadataResourceText = null;
            if (metadataResource != null) {
                metadataResourceText = metadataResource.asText(getRoot().getContext());
            }
            // setMarkdown gets a plain String; a missing resource or null text passes null.
            metadataText = ((metadataResourceText != null) ? metadataResourceText.toString() : null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // Records the chosen branch in the local copy only: 0x400 when enabled, 0x200 when
            // disabled.
            dirtyFlags |= enabled ? 0x400L : 0x200L;
            // disabled rows are dimmed
            alpha = enabled ? 1.0f : 0.38f;
        }
        // Only a new imageUri (0x40) or a full rebind reloads the image.
        if ((dirtyFlags & 0x140L) != 0) {

            dk.dr.radio.databinding.ImageViewBindingAdapterKt.setRemoteUri(this.image, imageUri);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // View.setAlpha exists from API level 11, so older platforms skip the dimming but
            // still get the enabled state below; for example, enabled false gives alpha 0.38 on
            // the image, metadata and title.
            if(getBuildSdkInt() >= 11) {

                    this.image.setAlpha(alpha);
                    this.metadata.setAlpha(alpha);
                    this.title.setAlpha(alpha);
            }
            this.mboundView0.setEnabled(enabled);
            this.toggle.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // setContentDescription needs API level 4, and the same text goes to both the row and
            // the title.
            if (getBuildSdkInt() >= 4) {
                    this.mboundView0.setContentDescription(contentDescriptionText);
                    this.title.setContentDescription(contentDescriptionText);
            }
        }
        // Click handling and accessibility labels are set up only on a full rebind, because they
        // depend on no variable.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView0.setOnClickListener(mCallback22);
            // Passes the switch's id R.id.toggle, with the other label arguments null.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setAccessibilityLabels(this.mboundView0, null, null, null, R.id.toggle, null);
            // Callback 2 is set directly and callback 1 through the project adapter, and both lead
            // to the same toggle action.
            dk.dr.radio.databinding.ViewBindingAdapterKt.setOnClickListener(this.mboundView0, null, null, null, mCallback21);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.metadata.setMarkdown(metadataText);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleText);
        }
        // Mask 0x128 covers checked (0x20), the listener (0x8) and full rebind, so the switch's
        // state and listener are always handed to setListeners together.
        if ((dirtyFlags & 0x128L) != 0) {

            dk.dr.radio.databinding.CompoundButtonBindingAdapterKt.setListeners(this.toggle, checked, onCheckedChangedListener, null, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Sources 1 and 2 do the same thing, flipping the switch's checked state; any other id
        // does nothing.
        switch(sourceId) {
            case 1: {
                androidx.appcompat.widget.SwitchCompat toggleView = this.toggle;
                if (toggleView != null) {
                    toggleView.toggle();
                }
                break;
            }
            case 2: {
                androidx.appcompat.widget.SwitchCompat toggleView = this.toggle;
                if (toggleView != null) {
                    toggleView.toggle();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so this never reports a
        // change.
        return false;
    }
}
