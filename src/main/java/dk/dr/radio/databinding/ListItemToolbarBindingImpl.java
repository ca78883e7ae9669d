/*
 * Binds a header text resource to the toolbar title. setHeader sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x8. executeBindings clears the flags and, if either bit is set (mask
 * 0x9), resolves the header with the root view's context and sets it as the toolbar title.
 */
package dk.dr.radio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dk.dr.radio.resource.DrawableResource;
import dk.dr.radio.resource.TextResource;

import io.brivafen.mvvm.list.ItemViewModel;

public class ListItemToolbarBindingImpl extends ListItemToolbarBinding  {

  @Nullable
  private static final IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * -1L makes hasPendingBindings true until the first pass; invalidateAll then replaces it with
   * 0x8.
   */
  private long mDirtyFlags = -1L;

  public ListItemToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ListItemToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Nothing here is observed, so zero local field slots are declared, matching onFieldChange,
    // which always returns false.
    super(bindingComponent, root, 0
        , (MaterialToolbar) bindings[0]
        );
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // BR.header, BR.logo and BR.ignored are the binding ids for header, logo and ignored.
    if (dk.dr.radio.BR.header == variableId) {
      setHeader((TextResource) variable);
    }
    else if (dk.dr.radio.BR.logo == variableId) {
      setLogo((DrawableResource) variable);
    }
    else if (dk.dr.radio.BR.ignored == variableId) {
      setIgnored((ItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    /**
     * This stores the value only; it sets no dirty bit and requests no rebind.
     */
    public void setLogo(@Nullable DrawableResource Logo) {
        this.mLogo = Logo;
    }
  public void setHeader(@Nullable TextResource Header) {
    this.mHeader = Header;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(dk.dr.radio.BR.header);
    super.requestRebind();
  }

    /**
     * Like setLogo, this only stores the value, with no dirty bit or rebind.
     */
    public void setIgnored(@Nullable ItemViewModel Ignored) {
        this.mIgnored = Ignored;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TextResource header = mHeader;

    java.lang.CharSequence headerStringResourceAsText = null;

    if ((dirtyFlags & 0x9L) != 0) {

      // A null header leaves the text null, so the toolbar title is set to null.
      if (header != null) {
        // read header.asText(context)
        headerStringResourceAsText = header.asText(getRoot().getContext());
      }
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.toolbar.setTitle(headerStringResourceAsText);
    }
  }
}
